/*
 * An app update dialog that shows the release notes and downloads the new APK into the cache
 * directory. It checks the file's MD5 against updateInfo and hands a match to AppInstaller.
 * onClick takes the three buttons: update starts a download, background_update starts one and
 * closes the dialog, and cancel aborts and closes. The FileCallback keeps downloading and the line
 * and progress views in step with the request. startDownload reuses an earlier file when its MD5
 * already matches, so a finished download is not fetched again.
 */
package com.box.imtv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import core.common.app.util.AppInstaller;
import core.common.app.util.LocaleUtils;
import core.common.lib.util.FileUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import com.box.imtv.bean.Update;
import com.box.imtv.widgets.NumberProgressBar;
import com.box.imtv.widgets.ScaleConstraintLayout;
import com.ixnolin.video.tw.R;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class UpdateDialog extends Dialog {

    /**
     * True from onStart or the first progress until error, finish or success; onClick checks it,
     * so a second click does not start a second download.
     */
    public boolean downloading = false;
    public NumberProgressBar progressBar;

    public Context context;

    public TextView contentText;
    public ScaleConstraintLayout updateLayout;
    public View lineView;

    public Update updateInfo;

    public UpdateDialog(Context context, Update update) {
        super(context, R.style.custom_dialog);
        this.context = context;
        updateInfo = update;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_layout);
        // bind wires the three click handlers; the view fields are set by findViewById below
        // because none carries @BindView.
        ButterKnife.bind(this);
        contentText = findViewById(R.id.update_content);
        progressBar = findViewById(R.id.progress);
        updateLayout = findViewById(R.id.update);
        lineView = findViewById(R.id.line1);
        // updateInfo from the constructor must be non-null by now.
        contentText.setText(updateInfo.getApp_content());
        updateLayout.requestFocus();
    }

    public void show() {
        super.show();
        // Each show resets to the idle state: line visible, progress hidden at zero, and the
        // update button clickable again after an earlier attempt disabled it.
        updateLayout.setClickable(true);
        lineView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
    }

    public void dismiss() {
        OkGo okGo = OkGo.getInstance();
        OkHttpClient okHttpClient = okGo.getOkHttpClient();

        // Cancels only the requests tagged with this dialog's context
        if (okHttpClient != null && context != null) {
            // Both queued and running calls are scanned, so a request that has not started yet is
            // cancelled too.
            for (Call call : okHttpClient.dispatcher().queuedCalls()) {
                if (context.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : okHttpClient.dispatcher().runningCalls()) {
                if (context.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }

        super.dismiss();
    }

    public final void startDownload() {
        String pathName = this.getContext().getCacheDir().getPath();
        String fileName = "com.ixnolin.video.tw.apk";
        // FileCallback below writes to the same pathName and fileName, so this check finds an
        // earlier download.
        String filePath = pathName + "/" + fileName;

        File downloadedFile = new File(filePath);
        if (downloadedFile.exists()){
            String downloadedFileMD5 = FileUtils.md5(downloadedFile);
            String updateAppMD5 = updateInfo.getApp_md5();
            // A match installs straight away and closes the dialog with no request; a mismatch
            // deletes the file so the download starts clean.
            if (downloadedFileMD5.equals(updateAppMD5)) {
                AppInstaller.install(context, downloadedFile.getPath());
                dismiss();
                return;
            }else{
                downloadedFile.delete();
            }
        }

        OkGo okGo = OkGo.getInstance();
        // Any earlier request with the same tag is cancelled first, so only one download writes
        // this file.
        okGo.cancelTag("com.ixnolin.video.tw");

        String url = updateInfo.getApp_url();

        GetRequest<File> request = new GetRequest<File>(url).tag("com.ixnolin.video.tw");
        request.execute(new FileCallback(pathName, fileName) {

            @Override
            public void downloadProgress(Progress pro) {
                super.downloadProgress(pro);
                if (pro != null) {
                    downloading = true;
                    // fraction runs from 0 to 1 and the cast truncates, e.g. 0.374 becomes 37.
                    int progress = (int) (pro.fraction * 100);
                    lineView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                    Log.d("UpdateDialog", "[Dev_Debug] downloadProgress: " + pro.fileName + ", progress: " + pro.fraction * 100 + "%");
                } else {
                    Toast.makeText(context, "Progress empty", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // An error restores the idle view and re-enables the update button, so the user
                // can try again.
                downloading = false;
                lineView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                updateLayout.setClickable(true);
                if (response != null) {
                    Log.d("UpdateDialog", "[Dev_Debug] onError: " + response.getException());
                } else {
                    Toast.makeText(context, "Response empty.",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, so downloading is cleared either way.
                downloading = false;
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                Log.d("UpdateDialog", "[Dev_Debug] onStart: " + fileName);
                downloading = true;
                lineView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // A max of 100 matches the percent values set in downloadProgress.
                progressBar.setMax(100);
                progressBar.setProgress(0);
            }

            @Override
            public void onSuccess(Response<File> response) {
                downloading = false;
                File file = response.body();
                if (file != null) {
                    Log.d("UpdateDialog", "[Dev_Debug] " + "onSuccess: " + file.getName());
                    String downloadedAppMD5 = FileUtils.md5(file);
                    String updateAppMD5 = updateInfo.getApp_md5();
                    // TextUtils.equals accepts null on either side; a mismatched file is deleted
                    // so the next attempt does not reuse it.
                    if (TextUtils.equals(downloadedAppMD5, updateAppMD5)) {
                        lineView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        AppInstaller.install(context, file.getPath());
                    } else {
                        file.delete();
                        Toast.makeText(context, fileName + " MD5 incorrect", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog closes whether or not the install ran; a null body leaves it
                    // open.
                    dismiss();
                }
            }
        });
    }

    @OnClick({R.id.cancel, R.id.update, R.id.background_update})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.update:
                LocaleUtils.log("UpdateDialog", "[Dev_Debug] onClick: update", false);
                if (!downloading) {
                    startDownload();
                    // The update button stays disabled during the download; show and onError make
                    // it clickable again.
                    updateLayout.setClickable(false);
                }
                break;
            case R.id.cancel:
                lineView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setProgress(0);
                // The download is cancelled by its tag before the dialog closes.
                OkGo.getInstance().cancelTag("com.ixnolin.video.tw");
                dismiss();
                break;
            case R.id.background_update:
                // Starts a download only if none is running, and closes the dialog either way.
                if (!downloading) {
                    startDownload();
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
