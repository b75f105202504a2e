/*
 * Tests the search screen, its on-screen keyboards and its result grid against a local
 * BackendServer. setUp points ApiConfig.baseUrl at a fresh server, reports the Leanback feature
 * and installs a plain InputConfig, so each test starts on the full keyboard unless it sets a
 * PhoneticConfig. The activity field always holds the screen opened last, and press and key send
 * their events to it, so a test that opens a second screen drives that one from then on. Typing
 * works by selecting a key by row and column in mSkbContainer and pressing DPAD_CENTER. Results
 * page in at 20 at a time as focus reaches the end of the grid.
 */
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
        // Resets the input mode for each test; keyboardEdgesAndKeptChoice shows that a chosen mode
        // otherwise carries over to the next screen.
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

    /**
     * A full down-up press followed by idling, so focus moves and posted work finish before the
     * next step.
     */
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

    /**
     * Selecting a position makes the grid scroll to it. The wait covers the layout pass that
     * creates its view.
     */
    private View resultView(SearchActivity screen, int position) {
        screen.mGridViewResult.setSelectedPosition(position);
        Wait.until(() -> screen.mGridViewResult.getLayoutManager().findViewByPosition(position) != null);
        return screen.mGridViewResult.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void fullKeyboardTypesSearchesPagesAndEdits() {
        SearchActivity screen = open(new Intent());
        // Right then left returns the selection to the starting key. Center types it, and the
        // expected text is A.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("A", screen.mEtSearch.getText().toString());
        // Typing triggers the search. The page header reads 28 matches, page 1 of 2, with 20 items
        // loaded.
        Wait.until(() -> screen.resultAdapter.size() == 20);
        assertEquals(screen.getString(R.string.page_header, 28, 1, 2), screen.mTvPageInfo.getText().toString());
        assertEquals(View.GONE, screen.mLoadingView.getVisibility());

        // Focusing the last item of page one loads page two, bringing the list to 28.
        resultView(screen, 19).requestFocus();
        Wait.until(() -> screen.resultAdapter.size() == 28);
        assertEquals(screen.getString(R.string.page_header, 28, 2, 2), screen.mTvPageInfo.getText().toString());

        resultView(screen, 27).requestFocus();
        // Focus on the last item of the last page must neither start a load nor queue a
        // MSG_REQUEST_LOADMORE message.
        assertFalse(screen.loading || screen.handler.hasMessages(SearchActivity.MSG_REQUEST_LOADMORE));
        // The keyboard's bottom-row rule holds only while the keyboard has focus.
        screen.mSkbContainer.setDefualtSelectKey(6, 0);
        // Focus is still in the result grid, so down stays there despite the bottom-row key
        // selection.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(screen.mGridViewResult.hasFocus());

        // Clicking the first result opens MovieDetailActivity with that result's id.
        Wait.click(resultView(screen, 0));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.ixnolin.video.ui.MovieDetailActivity", detail.getComponent().getClassName());
        assertEquals(2001L, detail.getLongExtra("video_id", 0));

        screen.mSkbContainer.requestFocus();
        // Key (6,0) is expected to type a space and key (0,1) a B, giving A B.
        key(6, 0);
        key(0, 1);
        assertEquals("A B", screen.mEtSearch.getText().toString());
        // Delete removes the last character. Clear empties the text, which also empties the
        // results.
        Wait.click(screen.mIvDelete);
        assertEquals("A ", screen.mEtSearch.getText().toString());
        Wait.click(screen.mIvClear);
        assertEquals("", screen.mEtSearch.getText().toString());
        Wait.until(() -> screen.resultAdapter.size() == 0);
    }

    @Test
    public void noResultsToastAndFailureHint() {
        // A SeachName extra starts the search at once with that text.
        SearchActivity screen = open(new Intent().putExtra("SeachName", "Star"));
        Wait.until(() -> screen.resultAdapter.size() == 20);
        // A shorter list under a late selection.
        resultView(screen, 19);
        // Changing the text runs a new search, here narrowing to one match while the selection sat
        // at 19.
        screen.mEtSearch.setText("Star Ocean");
        Wait.until(() -> screen.resultAdapter.size() == 1);
        // No match shows the no_data toast and leaves the page header empty.
        screen.mEtSearch.setText("Starz");
        Wait.until(() -> screen.resultAdapter.size() == 0);
        assertEquals(screen.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.mTvPageInfo.getText().toString());

        // With the server stopped the request fails. The no-data hint shows, and the header reads
        // search_null instead of page info.
        server.stop();
        screen.mEtSearch.setText("Star");
        Wait.until(() -> screen.mTvNoDataHint.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.search_null), screen.mTvPageInfo.getText().toString());
    }

    @Test
    public void crEndpointAndChineseKeywordInBothForms() {
        // isCR together with a keyword searches a separate endpoint, which answers with one match.
        SearchActivity cr = open(new Intent().putExtra("isCR", true).putExtra("SeachName", "Star"));
        Wait.until(() -> cr.resultAdapter.size() == 1);

        SearchActivity screen = open(new Intent());
        // Posted as the local server does for a keyword typed on the phone.
        EventBus.getDefault().post(new SearchKeywordEvent("电视"));
        // The event fills the search box directly, with no key presses.
        assertEquals("电视", screen.mEtSearch.getText().toString());
        // Sent as 电视#電視: both the simplified and the traditional title are found.
        Wait.until(() -> screen.resultAdapter.size() == 2);
    }

    @Test
    public void phoneticKeysComposeAndCandidatesType() {
        // Set before the screen opens so it starts on the phonetic keyboard.
        ConfigManager.getInstance().setInputConfig(new PhoneticConfig());
        SearchActivity screen = open(new Intent());
        screen.mSkbContainer.requestFocus();
        // Three keys compose a syllable. No candidates exist until 100 ms pass, which shows the
        // lookup runs on a delay.
        key(1, 2);
        key(4, 1);
        key(6, 1);
        assertEquals(0, screen.candidateAdapter.size());
        // After the delay the composed symbols show, the candidate panel appears and 電 heads the
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("ㄉㄧㄢ", screen.mTvZhuyinInput.getText().toString());
        assertEquals(View.VISIBLE, screen.mClCandidate.getVisibility());
        assertEquals("電", screen.candidateAdapter.get(0));

        // Delete drops the last composed symbol and leaves the search text untouched.
        Wait.click(screen.mIvDelete);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("ㄉㄧ", screen.mTvZhuyinInput.getText().toString());
        assertEquals("", screen.mEtSearch.getText().toString());

        // Two more keys give a new syllable whose first four candidates are checked in order.
        key(6, 1);
        key(0, 3);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("電", "店", "殿", "電影"), Arrays.asList(screen.candidateAdapter.unmodifiableList().subList(0, 4).toArray()));
        Wait.until(() -> screen.mGridViewCandidate.getLayoutManager().findViewByPosition(1) != null);
        // Picking the second candidate types it into the search box. The composition and the
        // candidate panel then clear.
        Wait.click(screen.mGridViewCandidate.getLayoutManager().findViewByPosition(1));
        assertEquals("店", screen.mEtSearch.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("", screen.mTvZhuyinInput.getText().toString());
        assertEquals(View.GONE, screen.mClCandidate.getVisibility());
        // Deleted before the zhuyin view shows the first key.
        key(1, 2);
        // Delete inside the delay window, before any symbol is shown, must still leave no
        // composing text.
        Wait.click(screen.mIvDelete);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertFalse(screen.hasComposingText());
    }

    @Test
    public void leftRightSwitchPanels() throws Exception {
        // Port 0 lets the HttpServer take a free port. It is registered in ServerSession so the QR
        // panel can show its address, and the finally block stops it and clears the reference.
        HttpServer local = new HttpServer(0, ServerSession.serverRoot);
        local.start(5000, true);
        ServerSession.getInstance().server = local;
        Context context = RuntimeEnvironment.getApplication();
        // Installs two input-method packages with labels, lists them in InputMethodManager and
        // makes the first the system default.
        installIme(context, "org.example.one", "One Keyboard");
        installIme(context, "org.example.two", "Two Keyboard");
        InputMethodInfo one = new InputMethodInfo("org.example.one", "Ime", "One Keyboard", null);
        InputMethodInfo two = new InputMethodInfo("org.example.two", "Ime", "Two Keyboard", null);
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).setInputMethodInfoList(Arrays.asList(one, two));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, one.getId());
        try {
            SearchActivity screen = open(new Intent());
            screen.mSkbContainer.requestFocus();
            // Up from the keyboard reaches the tab row, where the inner keyboard tab must be
            // focusable.
            press(KeyEvent.KEYCODE_DPAD_UP);
            assertTrue(screen.mBtnKeyboardInner.isFocusable());
            screen.mBtnKeyboardInner.requestFocus();

            // Right selects the scan tab. The QR panel replaces the keyboard, with a
            // 400-pixel-wide code and a tip ending in the server's port.
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
            assertTrue(screen.mBtnKeyboardScan.isSelected());
            assertEquals(View.VISIBLE, screen.mFlQrcode.getVisibility());
            assertEquals(View.INVISIBLE, screen.mSkbContainer.getVisibility());
            assertEquals(400, ((BitmapDrawable) screen.mIvQrcode.getDrawable()).getBitmap().getWidth());
            assertTrue(screen.mTvQrcodeTip.getText().toString().endsWith(":" + local.getListeningPort()));

            // Right again selects the system keyboard tab, labelled with the default input method.
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
            assertTrue(screen.mBtnKeyboardSystem.isSelected());
            assertEquals(View.VISIBLE, screen.mBtnAosp.getVisibility());
            assertEquals("One Keyboard", screen.mBtnAosp.getText().toString());
            // After the default changes, the label updates within 500 ms of looper time.
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, two.getId());
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            assertEquals("Two Keyboard", screen.mBtnAosp.getText().toString());

            // Leaving the system tab hides its button and removes pending MSG_CHECK_INPUTENGINE
            // messages.
            press(KeyEvent.KEYCODE_DPAD_LEFT);
            assertTrue(screen.mBtnKeyboardScan.isSelected());
            assertEquals(View.GONE, screen.mBtnAosp.getVisibility());
            assertFalse(screen.handler.hasMessages(SearchActivity.MSG_CHECK_INPUTENGINE));
            // Left once more returns to the inner keyboard and hides the QR panel.
            press(KeyEvent.KEYCODE_DPAD_LEFT);
            assertTrue(screen.mBtnKeyboardInner.isSelected());
            assertEquals(View.VISIBLE, screen.mSkbContainer.getVisibility());
            assertEquals(View.INVISIBLE, screen.mFlQrcode.getVisibility());
        } finally {
            local.stop();
            ServerSession.getInstance().server = null;
        }
    }

    @Test
    public void keyboardEdgesAndKeptChoice() {
        SearchActivity screen = open(new Intent());
        screen.mSkbContainer.requestFocus();
        // From the initial key, left is reported as not handled by the keyboard.
        assertFalse(screen.mSkbContainer.onSoftKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null));
        // Down from bottom-row key (6,0) moves focus to the full keyboard button. Right then
        // selects the phonetic mode button.
        screen.mSkbContainer.setDefualtSelectKey(6, 0);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(screen.mBtnFullKeyboard.isFocused());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(screen.mBtnPhoneticNotation.isSelected());

        // The choice carries over, so a newly opened screen starts in phonetic mode.
        SearchActivity next = open(new Intent());
        assertTrue(next.mBtnPhoneticNotation.isSelected());
        next.mSkbContainer.requestFocus();
        // Key (0,1) is expected to leave the composing buffer empty in phonetic mode.
        key(0, 1);
        assertEquals(0, next.composingBuffer.size());
        // Down from bottom-row key (6,5) lands on the phonetic button.
        next.mSkbContainer.setDefualtSelectKey(6, 5);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(next.mBtnPhoneticNotation.isFocused());
    }

    @Test
    public void phoneLayoutSearchesToo() {
        // Without Leanback the phone layout is used. The search must still fill the grid and lay
        // out its first item.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, false);
        SearchActivity screen = open(new Intent().putExtra("SeachName", "Star"));
        Wait.until(() -> screen.resultAdapter.size() == 20);
        Wait.until(() -> screen.mGridViewResult.getLayoutManager().findViewByPosition(0) != null);
    }

    /**
     * Registers a package whose application label is the given text. That is the name the system
     * keyboard button is expected to show.
     */
    private static void installIme(Context context, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
