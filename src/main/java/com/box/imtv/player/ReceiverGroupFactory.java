package com.box.imtv.player;

import android.content.Context;

import com.box.imtv.cover.ControllerCover;
import com.box.imtv.cover.GestureCover;
import com.box.imtv.cover.SettingCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/** Builds the covers of the on-demand player. */
public class ReceiverGroupFactory {

    private static final ReceiverGroupFactory INSTANCE = new ReceiverGroupFactory();

    public static ReceiverGroupFactory getInstance() {
        return INSTANCE;
    }

    public ReceiverGroup create(Context context) {
        ReceiverGroup group = new ReceiverGroup(null);
        group.addReceiver("gesture_cover", new GestureCover(context));
        group.addReceiver("controller_cover", new ControllerCover(context));
        group.addReceiver("setting_cover", new SettingCover(context));
        return group;
    }
}
