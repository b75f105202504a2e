/*
 * Reports the outcome of a feedback request as a toast: it counts as sent only when the response
 * body's code is 200.
 */
package playback.common.ui;

import android.app.Activity;
import android.widget.Toast;

import com.box.imtv.bean.Header;
import com.box.imtv.callback.JsonCallback;
import com.ixnolin.video.tw.R;
import com.lzy.okgo.model.Response;

/** Tells whether the feedback reached the server. */
public class FeedbackCallback extends JsonCallback<Header<Object>> {
    public final Activity activity;

    public FeedbackCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<Header<Object>> response) {
        // A successful HTTP response with a null body or any other code still shows
        // feedback_failed.
        boolean sent = response.body() != null && response.body().code == 200;
        Toast.makeText(activity, sent ? R.string.feedback_sent : R.string.feedback_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Response<Header<Object>> response) {
        Toast.makeText(activity, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
    }
}
