package com.box.imtv.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import com.box.imtv.language.LanguageManager;
import com.ixnolin.video.tw.R;

public abstract class BaseActivity extends FragmentActivity {

    /** When false, onCreate only sets the layout and binds it; the screen sets itself up. */
    public boolean enableDefaultSetup = true;
    public Context context;
    public Context mContext;

    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public void initView() {
        initViews();
    }

    public void initViews() {
        onViewsReady();
    }

    public void onViewsReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (enableDefaultSetup) {
            initView();
        }
    }

    /** A context whose resources are in the app's chosen language. */
    public Context getLocalizedContext() {
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(LanguageManager.getInstance().getAppLocale());
        return createConfigurationContext(configuration);
    }

    public void initData() {
    }

    public Dialog loadingDialog;

    /** Shows the loading spinner with a message until hideLoading. */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.dialog);
            loadingDialog.setContentView(new ProgressBar(this));
        }
        loadingDialog.setTitle(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /** Shows the loading spinner until hideLoading; cancelable lets Back close it. */
    public void showLoading(boolean cancelable) {
        showLoading("");
        loadingDialog.setCancelable(cancelable);
    }

    /** The screen's root view, whose background loadBackground sets. */
    public View rootView;

    /** Loads the image at url as the background of rootView, or of the window without one. */
    public void loadBackground(String url) {
        View target = rootView != null ? rootView : getWindow().getDecorView();
        Glide.with(this).load(url).into(new CustomViewTarget<View, Drawable>(target) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        });
    }

    public void updateBackground(String url) {
        loadBackground(url);
    }
}
