/*
 * Builds a new ReceiverGroup with four covers on every call to create; the factory itself holds no
 * state and exists as a single eager instance.
 */
package com.box.imtv.player;

import android.content.Context;

import com.box.imtv.cover.ControllerCover;
import com.box.imtv.cover.GestureCover;
import com.box.imtv.cover.LiveInfoCover;
import com.box.imtv.cover.SettingCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/** Builds the covers of the on-demand player and the live play screen. */
public class ReceiverGroupFactory {

    private static final ReceiverGroupFactory INSTANCE = new ReceiverGroupFactory();

    public static ReceiverGroupFactory getInstance() {
        return INSTANCE;
    }

    public ReceiverGroup create(Context context) {
        // Every call makes new cover instances bound to context, so a group belongs to the screen
        // whose context built it.
        ReceiverGroup group = new ReceiverGroup(null);
        // These string keys are the names the group stores each receiver under; code that looks a
        // cover up must use exactly the same spelling.
        group.addReceiver("gesture_cover", new GestureCover(context));
        group.addReceiver("controller_cover", new ControllerCover(context));
        group.addReceiver("setting_cover", new SettingCover(context));
        group.addReceiver("live_info_cover", new LiveInfoCover(context));
        return group;
    }
}
