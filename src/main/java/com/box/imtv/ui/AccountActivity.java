/*
 * Settings screen with two entries; both open LanguageSelectActivity, and an extra tells that
 * screen which language is being chosen.
 */
package com.box.imtv.ui;

import android.content.Intent;
import android.view.View;

import com.box.imtv.base.BaseActivity;
import com.ixnolin.video.tw.R;
import com.ixnolin.video.ui.LanguageSelectActivity;

/** The settings screen: the app language and the speech language. */
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_account;
    }

    @Override
    public void onViewsReady() {
        findViewById(R.id.account_app_language).setOnClickListener(this);
        findViewById(R.id.account_speech_language).setOnClickListener(this);
        // Focus starts on the app-language entry so the D-pad has a starting point.
        findViewById(R.id.account_app_language).requestFocus();
    }

    @Override
    public void onClick(View view) {
        // Any clicked view other than the app-language entry sends 1; only the two entries carry
        // this listener.
        Intent intent = new Intent(this, LanguageSelectActivity.class);
        // language_type 0 is the app language, 1 the speech language.
        intent.putExtra("language_type", view.getId() == R.id.account_app_language ? 0 : 1);
        startActivity(intent);
    }
}
