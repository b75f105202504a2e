package com.box.imtv.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.box.imtv.language.LanguageManager;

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

    /** Hides the screen's loading indicator; screens with one override it. */
    public void hideLoading() {
    }

    /** Shows the image at the address as the window background. */
    public void updateBackground(String url) {
        Glide.with(this).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                getWindow().setBackgroundDrawable(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
