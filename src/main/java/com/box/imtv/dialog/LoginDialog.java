/*
 * A modal loading dialog that spins an image for as long as it is shown. onCreate inflates the
 * layout and binds the image through ButterKnife. show starts a linear rotation and dismiss clears
 * it. Back presses are swallowed, so only a dismiss call closes it.
 */
package com.box.imtv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnolin.video.tw.R;

public class LoginDialog extends Dialog {


    @BindView(R.id.logging_loading_image)
    public ImageView logging_loading_image;
    public Context context;

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog_layout);
        ButterKnife.bind(this);
    }

    public void show() {
        // super.show runs first because on the first show it triggers onCreate, which binds
        // logging_loading_image; starting the animation earlier would use a null view.
        super.show();
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate_anim);
        // A linear interpolator keeps the rotation at constant speed, so repeated turns do not
        // ease in and out.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        logging_loading_image.startAnimation(operatingAnim);
    }

    public void dismiss() {
        super.dismiss();
        // The animation is cleared after the dialog closes, so the next show starts a fresh one.
        logging_loading_image.clearAnimation();
    }


    /**
     * The empty body replaces the default cancel on back, so the dialog stays open until dismiss
     * is called.
     */
    @Override
    public void onBackPressed(){

    }

}
