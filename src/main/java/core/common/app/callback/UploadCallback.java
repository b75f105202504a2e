/*
 * Callback for a log file upload: the file is deleted only when the server answers with code 0,
 * and a failed request is logged while the file is kept.
 */
package core.common.app.callback;

import android.app.Activity;

import com.box.imtv.bean.Header;
import com.box.imtv.callback.JsonCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

import core.common.app.util.LocaleUtils;

/** The answer to a log upload: an accepted log is deleted, so it is sent once. */
public class UploadCallback extends JsonCallback<Header<Object>> {

    public final Activity activity;
    public final File file;

    public UploadCallback(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onSuccess(Response<Header<Object>> response) {
        // A missing body or any other code also keeps the file.
        if (response.body() != null && response.body().code == 0) {
            file.delete();
        }
    }

    @Override
    public void onError(Response<Header<Object>> response) {
        LocaleUtils.log("UploadCallback", "upload failed: " + response.message(), false);
    }
}
