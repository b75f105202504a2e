/*
 * Drives the full-screen player from remote keys. onCreate moves the shared player view into
 * player_canvas and picks three covers out of the shared receiver group. dispatchKeyEvent then
 * maps keys to pause and resume, to seeking, and to showing the setting or controller covers.
 * Arrow presses add to seekOffset through seekBy, and releasing the key calls endSeek, which saves
 * the position when a Video came in the intent. Back closes an open cover first and only then
 * finishes with the return transition.
 */
package com.ixnolin.video.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.box.imtv.db.DataManager;
import com.box.imtv.player.PlayerManager;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import com.box.imtv.base.BaseActivity;
import com.box.imtv.cover.ControllerCover;
import com.box.imtv.cover.GestureCover;
import com.box.imtv.cover.SettingCover;
import com.ixnolin.video.bean.Video;
import com.ixnolin.video.tw.R;

/**
 * Full-screen player. It reuses the PlayerManager singleton and the receiver group that
 * MovieDetailActivity stored in assist.receiverGroup.
 */
public class PlayerActivity extends BaseActivity {

    @BindView(R.id.player_canvas)
    public RelativeLayout player_canvas;

    public ReceiverGroup receiverGroup;

    /**
     * The shared RelationAssist; its player field does the actual pause, resume and isPlaying
     * checks.
     */
    public RelationAssist player;

    /**
     * True when the intent carried a Video; endSeek saves a position only then.
     */
    public boolean fromDetail;

    public GestureCover gestureCover;
    public ControllerCover controllerCover;
    public SettingCover settingCover;
    public Video video;

    /**
     * Sum of the ±10 steps since the last endSeek, turned into a fraction of
     * gestureCover.maxOffset for the progress.
     */
    public float seekOffset;

    @Override
    public int getLayoutId() {
        return R.layout.player_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        video = (Video) getIntent().getSerializableExtra("detail_data");
        if (video != null) {
            fromDetail = true;
        }
        PlayerManager manager = PlayerManager.getInstance();
        // Attaches the shared player view to player_canvas without passing a new data source.
        manager.attach(player_canvas, null);
        // Requires assist.receiverGroup to hold a ReceiverGroup with gesture_cover, controller_cover and setting_cover;
        // otherwise the casts or the later calls fail.
        receiverGroup = manager.assist.receiverGroup;
        gestureCover = receiverGroup.getReceiver("gesture_cover");
        controllerCover = receiverGroup.getReceiver("controller_cover");
        settingCover = receiverGroup.getReceiver("setting_cover");
        player = manager.assist;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Read once before the switch, so each branch sees whether the controller was showing when
        // the key arrived, even after a branch changes it.
        boolean isShowing = controllerCover.isShowing();
        switch (event.getKeyCode()) {
            // Center falls through to Enter. The toggle acts on ACTION_UP only, so each press
            // toggles once; ACTION_DOWN and presses while the setting cover shows go to super.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                //ok
            case KeyEvent.KEYCODE_ENTER:
                //enter
                //pause or resume
                if (!settingCover.isShowing()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (player.player.isPlaying()) {
                            player.player.pause();
                            controllerCover.setShown(true);
                        } else {
                            player.player.resume();
                            controllerCover.setShown(false);
                        }
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                //right
                if (settingCover.isShowing()) {
                    // While the setting cover shows, arrows go to the normal dispatch instead of
                    // seeking.
                    return super.dispatchKeyEvent(event);
                }
                // A held key repeats ACTION_DOWN, so each repeat adds another 10: three repeats
                // and then a release reach 30 before endSeek resets it to 0.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!isShowing) {
                        controllerCover.setShown(true);
                    } else {
                        controllerCover.hide();
                    }
                    seekBy(10f);
                    return super.dispatchKeyEvent(event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    controllerCover.hide();
                    endSeek();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                //left
                if (settingCover.isShowing()) {
                    return super.dispatchKeyEvent(event);
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!isShowing) {
                        controllerCover.setShown(true);
                    } else {
                        controllerCover.hide();
                    }
                    seekBy(-10f);
                    return super.dispatchKeyEvent(event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    controllerCover.hide();
                    endSeek();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                //down
                if (!isShowing) {
                    // Down opens the setting cover only while the controller is hidden.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (!settingCover.isShowing()) {
                            settingCover.setShown(true);
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                //up
                if (!isShowing) {
                    if (!settingCover.isShowing()) {

                    }
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                //menu
                if (!isShowing) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (!settingCover.isShowing()) {
                            settingCover.setShown(true);
                            return super.dispatchKeyEvent(event);
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back closes an open setting cover and consumes the key; otherwise the normal
                // dispatch leads to onBackPressed.
                if (settingCover.isShowing()) {
                    settingCover.setShown(false);
                    return true;
                }
                return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shows the controller if it is hidden and maps the running offset to a progress fraction:
     * with maxOffset 100, two right presses and one left give 10 and a progress of 0.1.
     */
    public final void seekBy(float value) {
        if (!controllerCover.isShowing()) {
            controllerCover.setShown(true);
        }
        seekOffset += value;
        gestureCover.setProgress(seekOffset / gestureCover.maxOffset);
    }

    /**
     * Clears the offset and the gesture cover, then, only when opened with a Video, saves
     * gestureCover.position under its vod_id.
     */
    public final void endSeek() {
        seekOffset = 0;
        controllerCover.hide();
        gestureCover.reset();
        if (fromDetail) {
            DataManager.getInstance().savePosition(video.getVod_id(), gestureCover.position);
        }
    }

    /**
     * Closes covers one layer at a time, the setting cover first and then the controller; only
     * with both hidden does back leave, running the shared element return transition.
     */
    @Override
    public void onBackPressed() {
        if (settingCover.isShowing()) {
            settingCover.setShown(false);
            return;
        }
        if (controllerCover.isShowing()) {
            controllerCover.setShown(false);
            return;
        }
        finishAfterTransition();
        super.onBackPressed();
    }
}
