package com.box.imtv.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.box.imtv.bean.Update;
import com.box.imtv.dialog.UpdateDialog;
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

    /** The scrolling message line of screens that have one. */
    public View scrollMessageView;

    /** Loads the screen's data; screens that have some override it. */
    public void initData() {
    }

    /** Checks the sign-in of screens that need one; they override it. */
    public void checkLogin() {
    }

    /** Asks the server for a newer version (the home screen's update check). */
    public void checkUpdate(boolean showToast) {
    }

    public void showUpdateDialog(Update update) {
        new UpdateDialog(this, update).show();
    }

    /** True when something on the screen consumed Back. */
    public boolean handleBackPressed() {
        return false;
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
}
