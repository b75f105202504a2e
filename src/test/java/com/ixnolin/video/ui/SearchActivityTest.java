package com.ixnolin.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.ixnolin.video.tw.R;

import core.common.app.config.ConfigManager;
import core.common.app.config.InputConfig;
import core.common.app.config.PhoneticConfig;
import core.common.app.remote.HttpServer;
import core.common.app.remote.SearchKeywordEvent;
import core.common.app.remote.ServerSession;
import core.common.app.util.ApiConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stub.server.BackendServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
public class SearchActivityTest {

    private BackendServer server;
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        ApiConfig.baseUrl = server.url();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        ConfigManager.getInstance().setInputConfig(new InputConfig());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SearchActivity open(Intent intent) {
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        return activity;
    }

    private void press(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects a key of the inner keyboard and presses OK on it. */
    private void key(int row, int col) {
        activity.mSkbContainer.setDefualtSelectKey(row, col);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private View resultView(SearchActivity a, int position) {
        a.mGridViewResult.setSelectedPosition(position);
        Wait.until(() -> a.mGridViewResult.getLayoutManager().findViewByPosition(position) != null);
        return a.mGridViewResult.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void fullKeyboardTypesSearchesPagesAndEdits() {
        SearchActivity a = open(new Intent());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("A", a.mEtSearch.getText().toString());
        Wait.until(() -> a.resultAdapter.size() == 20);
        assertEquals(a.getString(R.string.page_header, 28, 1, 2), a.mTvPageInfo.getText().toString());
        assertEquals(View.GONE, a.mLoadingView.getVisibility());

        resultView(a, 19).requestFocus();
        Wait.until(() -> a.resultAdapter.size() == 28);
        assertEquals(a.getString(R.string.page_header, 28, 2, 2), a.mTvPageInfo.getText().toString());

        resultView(a, 27).requestFocus();
        assertFalse(a.loading || a.handler.hasMessages(SearchActivity.MSG_REQUEST_LOADMORE));
        // The keyboard's bottom-row rule holds only while the keyboard has focus.
        a.mSkbContainer.setDefualtSelectKey(6, 0);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(a.mGridViewResult.hasFocus());

        Wait.click(resultView(a, 0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("com.ixnolin.video.ui.MovieDetailActivity", detail.getComponent().getClassName());
        assertEquals(2001L, detail.getLongExtra("video_id", 0));

        a.mSkbContainer.requestFocus();
        key(6, 0);
        key(0, 1);
        assertEquals("A B", a.mEtSearch.getText().toString());
        Wait.click(a.mIvDelete);
        assertEquals("A ", a.mEtSearch.getText().toString());
        Wait.click(a.mIvClear);
        assertEquals("", a.mEtSearch.getText().toString());
        Wait.until(() -> a.resultAdapter.size() == 0);
    }

    @Test
    public void noResultsToastAndFailureHint() {
        SearchActivity a = open(new Intent().putExtra("SeachName", "Star"));
        Wait.until(() -> a.resultAdapter.size() == 20);
        // A shorter list under a late selection.
        resultView(a, 19);
        a.mEtSearch.setText("Star Ocean");
        Wait.until(() -> a.resultAdapter.size() == 1);
        a.mEtSearch.setText("Starz");
        Wait.until(() -> a.resultAdapter.size() == 0);
        assertEquals(a.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertEquals("", a.mTvPageInfo.getText().toString());

        server.stop();
        a.mEtSearch.setText("Star");
        Wait.until(() -> a.mTvNoDataHint.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.search_null), a.mTvPageInfo.getText().toString());
    }

    @Test
    public void crEndpointAndChineseKeywordInBothForms() {
        SearchActivity cr = open(new Intent().putExtra("isCR", true).putExtra("SeachName", "Star"));
        Wait.until(() -> cr.resultAdapter.size() == 1);

        SearchActivity a = open(new Intent());
        // Posted as the local server does for a keyword typed on the phone.
        EventBus.getDefault().post(new SearchKeywordEvent("电视"));
        assertEquals("电视", a.mEtSearch.getText().toString());
        // Sent as 电视#電視: both the simplified and the traditional title are found.
        Wait.until(() -> a.resultAdapter.size() == 2);
    }

    @Test
    public void phoneticKeysComposeAndCandidatesType() {
        ConfigManager.getInstance().setInputConfig(new PhoneticConfig());
        SearchActivity a = open(new Intent());
        a.mSkbContainer.requestFocus();
        key(1, 2);
        key(4, 1);
        key(6, 1);
        assertEquals(0, a.candidateAdapter.size());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("ㄉㄧㄢ", a.mTvZhuyinInput.getText().toString());
        assertEquals(View.VISIBLE, a.mClCandidate.getVisibility());
        assertEquals("電", a.candidateAdapter.get(0));

        Wait.click(a.mIvDelete);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("ㄉㄧ", a.mTvZhuyinInput.getText().toString());
        assertEquals("", a.mEtSearch.getText().toString());

        key(6, 1);
        key(0, 3);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("電", "店", "殿", "電影"), Arrays.asList(a.candidateAdapter.unmodifiableList().subList(0, 4).toArray()));
        Wait.until(() -> a.mGridViewCandidate.getLayoutManager().findViewByPosition(1) != null);
        Wait.click(a.mGridViewCandidate.getLayoutManager().findViewByPosition(1));
        assertEquals("店", a.mEtSearch.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("", a.mTvZhuyinInput.getText().toString());
        assertEquals(View.GONE, a.mClCandidate.getVisibility());
        // Deleted before the zhuyin view shows the first key.
        key(1, 2);
        Wait.click(a.mIvDelete);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertFalse(a.hasComposingText());
    }

    @Test
    public void leftRightSwitchPanels() throws Exception {
        HttpServer local = new HttpServer(0, ServerSession.serverRoot);
        local.start(5000, true);
        ServerSession.getInstance().server = local;
        Context context = RuntimeEnvironment.getApplication();
        installIme(context, "org.example.one", "One Keyboard");
        installIme(context, "org.example.two", "Two Keyboard");
        InputMethodInfo one = new InputMethodInfo("org.example.one", "Ime", "One Keyboard", null);
        InputMethodInfo two = new InputMethodInfo("org.example.two", "Ime", "Two Keyboard", null);
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).setInputMethodInfoList(Arrays.asList(one, two));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, one.getId());
        try {
            SearchActivity a = open(new Intent());
            a.mSkbContainer.requestFocus();
            press(KeyEvent.KEYCODE_DPAD_UP);
            assertTrue(a.mBtnKeyboardInner.isFocusable());
            a.mBtnKeyboardInner.requestFocus();

            press(KeyEvent.KEYCODE_DPAD_RIGHT);
            assertTrue(a.mBtnKeyboardScan.isSelected());
            assertEquals(View.VISIBLE, a.mFlQrcode.getVisibility());
            assertEquals(View.INVISIBLE, a.mSkbContainer.getVisibility());
            assertEquals(400, ((BitmapDrawable) a.mIvQrcode.getDrawable()).getBitmap().getWidth());
            assertTrue(a.mTvQrcodeTip.getText().toString().endsWith(":" + local.getListeningPort()));

            press(KeyEvent.KEYCODE_DPAD_RIGHT);
            assertTrue(a.mBtnKeyboardSystem.isSelected());
            assertEquals(View.VISIBLE, a.mBtnAosp.getVisibility());
            assertEquals("One Keyboard", a.mBtnAosp.getText().toString());
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, two.getId());
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            assertEquals("Two Keyboard", a.mBtnAosp.getText().toString());

            press(KeyEvent.KEYCODE_DPAD_LEFT);
            assertTrue(a.mBtnKeyboardScan.isSelected());
            assertEquals(View.GONE, a.mBtnAosp.getVisibility());
            assertFalse(a.handler.hasMessages(SearchActivity.MSG_CHECK_INPUTENGINE));
            press(KeyEvent.KEYCODE_DPAD_LEFT);
            assertTrue(a.mBtnKeyboardInner.isSelected());
            assertEquals(View.VISIBLE, a.mSkbContainer.getVisibility());
            assertEquals(View.INVISIBLE, a.mFlQrcode.getVisibility());
        } finally {
            local.stop();
            ServerSession.getInstance().server = null;
        }
    }

    @Test
    public void keyboardEdgesAndKeptChoice() {
        SearchActivity a = open(new Intent());
        a.mSkbContainer.requestFocus();
        assertFalse(a.mSkbContainer.onSoftKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null));
        a.mSkbContainer.setDefualtSelectKey(6, 0);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(a.mBtnFullKeyboard.isFocused());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(a.mBtnPhoneticNotation.isSelected());

        SearchActivity next = open(new Intent());
        assertTrue(next.mBtnPhoneticNotation.isSelected());
        next.mSkbContainer.requestFocus();
        key(0, 1);
        assertEquals(0, next.composingBuffer.size());
        next.mSkbContainer.setDefualtSelectKey(6, 5);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(next.mBtnPhoneticNotation.isFocused());
    }

    @Test
    public void phoneLayoutSearchesToo() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, false);
        SearchActivity a = open(new Intent().putExtra("SeachName", "Star"));
        Wait.until(() -> a.resultAdapter.size() == 20);
        Wait.until(() -> a.mGridViewResult.getLayoutManager().findViewByPosition(0) != null);
    }

    private static void installIme(Context context, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
