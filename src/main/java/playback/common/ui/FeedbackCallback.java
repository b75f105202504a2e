package playback.common.ui;

import android.widget.Toast;

import com.box.imtv.bean.Header;
import com.box.imtv.callback.JsonCallback;
import com.ixnolin.video.tw.R;
import com.lzy.okgo.model.Response;
import com.tv.playback.ui.TVPlayBackActivity;

/** Tells whether the feedback reached the server. */
public class FeedbackCallback extends JsonCallback<Header<Object>> {
    public final TVPlayBackActivity activity;

    public FeedbackCallback(TVPlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<Header<Object>> response) {
        boolean sent = response.body() != null && response.body().code == 200;
        Toast.makeText(activity, sent ? R.string.feedback_sent : R.string.feedback_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Response<Header<Object>> response) {
        Toast.makeText(activity, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
    }
}
