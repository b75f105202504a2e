/*
 * Screen that posts a user's text to the feedback endpoint. onViewsReady connects the send button
 * to send. send trims the text and refuses an empty one with a toast; otherwise it posts the type
 * and content through OkGo, tagged with requestTag. The server's msg is shown either way, and the
 * screen closes only when the returned code is 0.
 */
package com.box.imtv.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.box.imtv.base.BaseActivity;
import com.box.imtv.bean.Header;
import com.box.imtv.callback.JsonCallback;
import com.ixnolin.video.tw.R;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import core.common.app.util.ApiConfig;

/** Sends a text to the feedback address; feedback_type 1 is a request for a video. */
public class FeedbackActivity extends BaseActivity {

    public EditText contentView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onViewsReady() {
        contentView = findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public void send() {
        // Trimming first makes input of only whitespace count as empty.
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // type comes from the feedback_type extra and is 0 when the starting intent leaves it out.
        new PostRequest<Header<Object>>(ApiConfig.baseUrl + "/feedback").tag(requestTag)
                .params("type", getIntent().getIntExtra("feedback_type", 0))
                .params("content", content)
                .execute(new JsonCallback<Header<Object>>() {
                    @Override
                    public void onSuccess(Response<Header<Object>> response) {
                        Toast.makeText(FeedbackActivity.this, response.body().msg, Toast.LENGTH_SHORT).show();
                        // A non-zero code keeps the screen open with the text still in place, so
                        // the user can send again.
                        if (response.body().code == 0) finish();
                    }

                    @Override
                    public void onError(Response<Header<Object>> response) {
                        // Failures reported through onError show the response's message rather
                        // than the server's msg.
                        Toast.makeText(FeedbackActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
