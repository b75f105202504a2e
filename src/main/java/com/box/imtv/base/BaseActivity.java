/*
 * Base class for the app's screens. onCreate stores the activity as context and mContext, sets the
 * layout from getLayoutId, which falls back to getLayoutResId, and binds views with ButterKnife.
 * Unless enableDefaultSetup is cleared, it then runs the chain initView, initViews, onViewsReady,
 * so a screen can override whichever step it needs. The rest are shared helpers: a reused loading
 * dialog, update dialogs with the update check behind them, background images through Glide, the
 * app-language context and resources, and empty hooks for screens to fill.
 */
package com.box.imtv.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import com.box.imtv.App;
import com.box.imtv.bean.Account;
import com.box.imtv.bean.Header;
import com.box.imtv.bean.Update;
import com.box.imtv.callback.JsonCallback;
import com.box.imtv.dialog.UpdateDialog;
import com.box.imtv.language.LanguageManager;
import com.ixnolin.video.tw.R;

import core.common.app.cache.CacheManager;
import core.common.app.util.ApiConfig;

public abstract class BaseActivity extends FragmentActivity {

    /** When false, onCreate only sets the layout and binds it; the screen sets itself up. */
    public boolean enableDefaultSetup = true;
    /**
     * Both point at this activity once onCreate runs, and are null before that.
     */
    public Context context;
    public Context mContext;

    public int getLayoutId() {
        return getLayoutResId();
    }

    /**
     * The default layout id is 0; screens override this or getLayoutId to give a real layout.
     */
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Each step only calls the next one by default, so overriding a step replaces the rest of the
     * chain unless the override calls super.
     */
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
        // Set before the layout and setup steps, so overrides of initView and the later steps can
        // already use them.
        context = mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (enableDefaultSetup) {
            initView();
        }
    }

    /** A context whose resources are in the app's chosen language. */
    public Context getLocalizedContext() {
        // Copies the current configuration, so only the new context gets the app locale and this
        // activity's own configuration is untouched. A new context is built on every call.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(LanguageManager.getInstance().getAppLocale());
        return createConfigurationContext(configuration);
    }

    /** A dialog this screen shows over itself (the forced or downloading update), if any. */
    public Dialog dialog;

    /** Opens an address in the browser; the screen finishes too when asked. */
    public void openUrl(String url, boolean finish) {
        // When no app can open the address, startActivity throws and finish is not reached.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        if (finish) finish();
    }

    public boolean isDialogShowing() {
        // Only dialogs stored in dialog count here. showForceUpdate and downloadUpdate store
        // theirs; showUpdateDialog does not.
        return dialog != null && dialog.isShowing();
    }

    /** Called with the back end's answer envelope; screens that show it override applyHeader. */
    public void onHeaderLoaded(Header header) {
    }

    public void applyHeader(Header header) {
    }

    /** Called once the signed-in account is known. */
    public void onAccountLoaded(Account account) {
    }

    /** Shows the version line of screens that have one; called when an update check ends. */
    public void updateVersionText() {
    }

    /** An update that must be installed: the update dialog without Cancel and Background update. */
    public void showForceUpdate(Update update) {
        UpdateDialog updateDialog = new UpdateDialog(this, update);
        // Back and outside touches cannot close it, so only the dialog's own controls can.
        updateDialog.setCancelable(false);
        updateDialog.show();
        updateDialog.findViewById(R.id.cancel).setVisibility(View.GONE);
        updateDialog.findViewById(R.id.background_update).setVisibility(View.GONE);
        dialog = updateDialog;
    }

    /** Downloads and installs the update in its dialog. */
    public void downloadUpdate(Update update) {
        UpdateDialog updateDialog = new UpdateDialog(this, update);
        updateDialog.show();
        // The download starts right after the dialog shows, without waiting for the user.
        updateDialog.startDownload();
        dialog = updateDialog;
    }

    /** The scrolling message line of screens that have one. */
    public View scrollMessageView;

    /** Loads the screen's data; screens that have some override it. */
    public void initData() {
    }

    /** Checks the sign-in of screens that need one; they override it. */
    public void checkLogin() {
    }

    public void showUpdateDialog(Update update) {
        new UpdateDialog(this, update).show();
    }

    public Dialog loadingDialog;

    /** Shows the loading spinner with a message until hideLoading. */
    public void showLoading(String message) {
        // Built once and reused, so a later call only changes the message. A setting such as
        // cancelable stays until it is changed again.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.dialog);
            loadingDialog.setContentView(R.layout.loading_dialog_layout);
        }
        ((TextView) loadingDialog.findViewById(R.id.loading_message)).setText(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when the spinner was never shown.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /** Shows the loading spinner until hideLoading; cancelable lets Back close it. */
    public void showLoading(boolean cancelable) {
        // Uses an empty message. The cancelable flag also stays on the shared dialog for later
        // showLoading(String) calls.
        showLoading("");
        loadingDialog.setCancelable(cancelable);
    }

    /** The screen's root view, whose background loadBackground sets. */
    public View rootView;

    /** Loads the image at url as the background of rootView, or of the window without one. */
    public void loadBackground(String url) {
        View target = rootView != null ? rootView : getWindow().getDecorView();
        // Glide.with(this) ties the load to this activity, so it stops when the screen is
        // destroyed.
        Glide.with(this).load(url).into(new CustomViewTarget<View, Drawable>(target) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            // A failed load keeps whatever background the view already had.
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            // Clearing the request leaves the last image set on the view.
            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        });
    }

    /** Set while the screen is recreated after a language change. */
    public boolean recreating = false;
    /** The tag of this screen's requests. */
    public Object requestTag = getClass().getName();

    /** The resources in the app's chosen language. */
    public Resources getAppResources() {
        // Goes through getLocalizedContext, so each call builds a new context.
        return getLocalizedContext().getResources();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for storage write access; the answer comes to onRequestPermissionsResult with code 1. */
    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    public void showUpdate(Update update) {
        // Screens override showUpdate to present the update differently; by default it opens the
        // plain dialog.
        showUpdateDialog(update);
    }

    /** Asks the server for a newer version, kept as the pending update and shown; then the version line. */
    public void checkUpdate(final boolean showLatest) {
        // Stays 0 when the package info cannot be read, and the server is then sent version 0.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // The request carries requestTag, so cancelling this screen's tag cancels the check too.
        final PostRequest<Header<Update>> request = new PostRequest<Header<Update>>(ApiConfig.baseUrl + "/checkUpdate")
                .tag(requestTag).params("version_code", versionCode);
        // Sent once the caller's setup has run: the home screen cancels all requests after asking.
        new Handler(Looper.getMainLooper()).post(() -> request.execute(new JsonCallback<Header<Update>>() {
                    @Override
                    public void onSuccess(Response<Header<Update>> response) {
                        Header<Update> header = response.body();
                        // An answer without data counts as up to date; pendingUpdate then keeps
                        // any earlier value.
                        if (header != null && header.data != null) {
                            App.instance.pendingUpdate = header.data;
                            showUpdate(header.data);
                        } else if (showLatest) {
                            Toast.makeText(BaseActivity.this, R.string.update_latest, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs whether or not an update came back, so the version line is
                        // refreshed after every check.
                        updateVersionText();
                    }
                }));
    }

    /** Back closes the loading spinner first; true when it did. */
    public boolean consumeBack() {
        // Returns true only when the spinner was open, letting the caller skip its normal Back
        // handling.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            hideLoading();
            return true;
        }
        return false;
    }

    public boolean handleBackPressed() {
        return consumeBack();
    }

    /**
     * Both background setters just forward to loadBackground.
     */
    public void setBackground(String url) {
        loadBackground(url);
    }

    public void updateBackground(String url) {
        loadBackground(url);
    }

    /** Opens the data cache while caching is enabled. */
    public void startServices() {
        // Creates the cache directory along with any missing parents; an existing directory is
        // left as it is.
        CacheManager.getInstance(this).dir.mkdirs();
    }
}
