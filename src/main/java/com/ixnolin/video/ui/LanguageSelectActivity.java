/*
 * Lists locales and lets the user pick either the app language or the speech language, depending
 * on the "language_type" intent extra (0 for app, any other value for speech). onCreate builds one
 * Language row per locale, marks the row matching the currently applied locale, then scrolls to
 * and focuses that row. The click listener moves the selected flag between rows. An app-language
 * pick is saved through SpUtils and applied by LanguageManager, and a pick that differs from the
 * applied locale posts a LocaleChangeEvent through the handler. A speech pick goes straight to
 * LocaleUtils.setSpeechLocale. The listener and the setup share selectedLanguage and
 * initialLocale.
 */
package com.ixnolin.video.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.storage.prefs.SpUtils;

import com.box.imtv.base.BaseActivity;
import core.common.app.event.LocaleChangeEvent;
import com.box.imtv.language.LanguageManager;
import com.box.imtv.presenter.ViewSettingContentPresenter;
import core.common.app.util.DeviceUtils;
import core.common.app.util.LocaleUtils;
import com.box.imtv.widgets.focus.MyItemBridgeAdapter;
import com.ixnolin.video.bean.Language;
import com.ixnolin.video.tw.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageSelectActivity extends BaseActivity {

    @BindView(R.id.gridview_language)
    public VerticalGridView mGridViewLanguage;

    @BindView(R.id.language_select_title)
    public TextView mTvTitle;

    //初始的语言，每次选择后为已应用的语言
    public Locale initialLocale;
    //当前选中的语言
    public Language selectedLanguage;

    /**
     * 0 means app-language mode and any other value means speech mode. It is read from the intent
     * after the adapter is attached, but before any row exists to be clicked.
     */
    public int languageType;

    public ArrayObjectAdapter listAdapter;

    //所有支持的语言
    public List<Locale> locales = new ArrayList<>();

    /**
     * Position of the last clicked row, or -1 before any click. In app mode, row 0 is the
     * follow-system entry.
     */
    public int selectedPosition = -1;

    public Handler handler = new Handler();
    /**
     * Reads selectedLanguage when it runs rather than when it is posted, so the event carries the
     * latest pick.
     */
    public Runnable applyLocaleRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new LocaleChangeEvent(
                    new Locale(selectedLanguage.getLanguage(), selectedLanguage.getCountry())));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_language_select;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.enableDefaultSetup = false;
        super.onCreate(savedInstanceState);

        // On non-TV devices the grid gets a plain vertical LinearLayoutManager in place of its
        // default one.
        if (!DeviceUtils.isTv(this))
            mGridViewLanguage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listAdapter = new ArrayObjectAdapter(new ViewSettingContentPresenter());

        MyItemBridgeAdapter languageBridgeAdapter = new MyItemBridgeAdapter(listAdapter) {
            @Override
            public MyItemBridgeAdapter.OnItemClickListener getOnItemClickListener() {
                return new MyItemBridgeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Presenter.ViewHolder holder, Object item, int position) {
                        if (item instanceof Language) {
                            selectedPosition = position;
                            Language language = (Language) item;
                            // indexOf finds the previous row's current position so that only that
                            // row is rebound. Clicking the already selected row clears it and then
                            // sets it again.
                            if (selectedLanguage != null) {
                                //切换语言后之前选中的语言状态需转为false
                                selectedLanguage.setSelected(false);
                                listAdapter.replace(listAdapter.indexOf(selectedLanguage), selectedLanguage);
                            }
                            language.setSelected(true);
                            selectedLanguage = language;
                            listAdapter.replace(position, language);
                            if (languageType == 0) {
                                //刚选中的位置如果是 0，则表示支持系统语言，即为true
                                SpUtils.getPreferences().edit().putBoolean("follow_system", selectedPosition == 0).apply();
                                SpUtils.put("language", selectedLanguage.getLanguage());
                                SpUtils.put("country", selectedLanguage.getCountry());
                                //切换应用缓存语言
                                LanguageManager.getInstance().applyLanguage();
                                mTvTitle.setText(getLocalizedContext().getString(R.string.app_language));
                                Language followSystemLanguage = (Language) listAdapter.get(0);
                                // The follow-system label is re-read after the switch, in the new
                                // language like the title, and row 0 is rebound to show it.
                                followSystemLanguage.setName(getLocalizedContext().getString(R.string.follow_the_system));
                                listAdapter.replace(0, followSystemLanguage);
                                // This compares against the language applied before this pick,
                                // so picking the applied language again posts nothing.
                                if (!TextUtils.equals(initialLocale.getLanguage(), selectedLanguage.getLanguage())
                                        || !TextUtils.equals(initialLocale.getCountry(), selectedLanguage.getCountry())) {
                                    if (languageType == 0) {
                                        // Removing any pending copy first keeps at most one post
                                        // queued. The zero delay still runs the post after this
                                        // click handler returns.
                                        handler.removeCallbacks(applyLocaleRunnable);
                                        handler.postDelayed(applyLocaleRunnable, 0);
                                    } else {
                                        LocaleUtils.setSpeechLocale(new Locale(selectedLanguage.getLanguage(), selectedLanguage.getCountry()));
                                    }
                                }
                                // Refreshed after each app-language pick so that the comparison
                                // above uses what was just applied.
                                initialLocale = LanguageManager.getInstance().getAppLocale();
                            } else {
                                // Speech mode sets the speech locale on every click, even for the
                                // row already selected, and leaves initialLocale unchanged.
                                LocaleUtils.setSpeechLocale(new Locale(selectedLanguage.getLanguage(), selectedLanguage.getCountry()));
                                return;
                            }
                        }
                    }
                };
            }

        };
        mGridViewLanguage.setAdapter(languageBridgeAdapter);
        FocusHighlightHelper.setupBrowseItemFocusHighlight(languageBridgeAdapter, FocusHighlight.ZOOM_FACTOR_SMALL, false);

        Intent intent = getIntent();
        if (intent != null) {
            languageType = intent.getIntExtra("language_type", 0);
        }

        // initialLocale comes from the app locale or the speech locale. It is the reference used
        // below to decide which row starts out selected.
        if (languageType == 0) {
            initialLocale = LanguageManager.getInstance().getAppLocale();
            mTvTitle.setText(getResources().getString(R.string.app_language));
        } else {
            initialLocale = LocaleUtils.getSpeechLocale();
            mTvTitle.setText(getResources().getString(R.string.speech_language));
        }

        // App mode lists ten locales, and entry 0 is the system locale shown as the follow-system
        // row. Speech mode lists three.
        if (languageType == 0) {//App_language
            locales.add(LanguageManager.getSystemLocale());
            locales.add(Locale.SIMPLIFIED_CHINESE);
            locales.add(new Locale("zh", "HK"));
            locales.add(Locale.US);
            locales.add(new Locale("id", "ID"));
            locales.add(new Locale("ms", "MY"));
            locales.add(new Locale("vi", "VN"));
            locales.add(Locale.KOREA);
            locales.add(Locale.JAPAN);
            locales.add(new Locale("fil", "PH"));
        } else {//Voice language
            locales.add(Locale.US);
            locales.add(Locale.CHINA);
            // On Android 10 (Q) and below, Hong Kong speech uses zh-HK. Later versions use yue-HK.
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                locales.add(new Locale("zh", "HK"));
            } else {
                locales.add(new Locale("yue", "HK"));
            }

        }

        List<Language> languages = new ArrayList<>();
        int selectedLanguageIndex = 0;
        for (int i = 0; i < locales.size(); i++) {
            Locale locale = locales.get(i);
            Language language = new Language();
            // In app mode, row 0 is selected only when LanguageManager reports that it follows the
            // system.
            if (i == 0 && languageType == 0) {
                language.setName(getResources().getString(R.string.follow_the_system));
                language.setSelected(LanguageManager.getInstance().isFollowSystem());
            } else {
                // In speech mode, any Hong Kong locale is labelled with the display name of "yue"
                // in that language. Country CN (Locale.SIMPLIFIED_CHINESE and Locale.CHINA) and,
                // in app mode, HK get fixed labels.
                if (TextUtils.equals(locale.getCountry().toLowerCase(), "hk") && languageType == 1) {
                    Locale curLocale = new Locale("yue");
                    language.setName(curLocale.getDisplayName(curLocale));
                } else if (TextUtils.equals(locale.getCountry(), Locale.SIMPLIFIED_CHINESE.getCountry())) {
                    language.setName("中文简体");
                } else if (TextUtils.equals(locale.getCountry().toLowerCase(), "hk")) {
                    language.setName("中文繁體");
                } else {
                    // Other locales are named in their own language, for example Locale.US becomes
                    // "English (United States)".
                    language.setName(locale.getDisplayName(locale));
                }
                if (languageType == 0) { //App_language
                    // While following the system, no row other than row 0 is marked selected in
                    // app mode, even if one matches the applied locale.
                    if (!LanguageManager.getInstance().isFollowSystem()) {
                        language.setSelected(TextUtils.equals(initialLocale.getLanguage(), locale.getLanguage())
                                && TextUtils.equals(initialLocale.getCountry(), locale.getCountry()));
                    }
                } else {//Voice_language
                    language.setSelected(TextUtils.equals(initialLocale.getLanguage(), locale.getLanguage())
                            && TextUtils.equals(initialLocale.getCountry(), locale.getCountry()));
                }

            }
            language.setLanguage(locale.getLanguage());
            language.setCountry(locale.getCountry());
            if (language.isSelected()) {
                selectedLanguage = language;
                selectedLanguageIndex = i;
            }
            // This runs on the last locale, before that row is added. If no row matched, row 0
            // becomes the selection and selectedLanguageIndex stays 0. For example, a speech
            // locale of fr-FR matches none of the three rows, so the US row is selected.
            if (i == locales.size() - 1 && selectedLanguage == null) {
                languages.get(0).setSelected(true);
                selectedLanguage = languages.get(0);
            }
            languages.add(language);
        }
        // Scrolling and setting the selected position move focus to the applied language's row
        // when the screen opens.
        listAdapter.addAll(0, languages);
        mGridViewLanguage.scrollToPosition(selectedLanguageIndex);
        mGridViewLanguage.setSelectedPosition(selectedLanguageIndex);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
