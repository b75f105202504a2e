/*
 * Drives the language picker in two modes chosen by the language_type extra: 0 for the app
 * language list and 1 for the speech language list. Each test instance registers on the default
 * EventBus before the test and unregisters after it, so every LocaleChangeEvent posted during a
 * test lands in the events list. Rows are clicked through the grid's layout manager. The main
 * looper is idled before events are counted, so work queued on it has already run.
 */
package com.ixnolin.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.box.imtv.language.LanguageManager;
import com.ixnolin.video.bean.Language;
import com.storage.prefs.SpUtils;

import core.common.app.event.LocaleChangeEvent;
import core.common.app.util.LocaleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectActivityTest {

    /**
     * Filled by onLocaleChange. JUnit builds a new test instance for each test, so the list starts
     * empty every time, and goingBackToTheStartingLanguagePostsNothing depends on that.
     */
    private final List<LocaleChangeEvent> events = new ArrayList<>();

    /**
     * EventBus calls this for each LocaleChangeEvent posted while the instance is registered.
     */
    @Subscribe
    public void onLocaleChange(LocaleChangeEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Without this the default bus would keep a reference to a finished test instance, and
        // that instance would keep collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the activity through create, start and resume with the given language_type. In the
     * tests below, 0 opens the ten-entry app list and 1 opens the three-entry speech list.
     */
    private LanguageSelectActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageSelectActivity.class)
                .putExtra("language_type", type);
        return Robolectric.buildActivity(LanguageSelectActivity.class, intent).setup().get();
    }

    /**
     * Returns each row's selected flag, indexed by adapter position. The cast assumes every
     * adapter item is a Language.
     */
    private static boolean[] selection(LanguageSelectActivity activity) {
        boolean[] selected = new boolean[activity.listAdapter.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = ((Language) activity.listAdapter.get(i)).isSelected();
        }
        return selected;
    }

    @Test
    public void pickingAnAppLanguageStoresAppliesAndAnnouncesIt() {
        LanguageSelectActivity activity = open(0);
        // When no pick has been made in this test, the app list shows ten entries and the first
        // one, Follow the system, is preselected.
        assertEquals(10, activity.listAdapter.size());
        assertEquals("Follow the system", ((Language) activity.listAdapter.get(0)).getName());
        assertTrue(selection(activity)[0]);
        assertEquals("App language", activity.mTvTitle.getText().toString());

        // The tests expect position 1 to map to Locale.SIMPLIFIED_CHINESE. Picking it must move
        // the selection, store follow_system as false, apply the locale and re-render the title in
        // that language.
        Wait.click(activity.mGridViewLanguage.getLayoutManager().findViewByPosition(1));

        boolean[] selected = selection(activity);
        assertTrue(selected[1]);
        assertFalse(selected[0]);
        assertFalse(SpUtils.get("follow_system", true));
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageManager.getInstance().getAppLocale());
        assertEquals("应用语言", activity.mTvTitle.getText().toString());
        // Idling first lets an event posted from queued main-looper work be counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals(Locale.SIMPLIFIED_CHINESE, events.get(0).locale);
        // Back to following the system: a change from the language just applied.
        Wait.click(activity.mGridViewLanguage.getLayoutManager().findViewByPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        // Returning to Follow the system is expected to resolve to Locale.US here. Because that
        // differs from the Chinese locale just applied, a second event is posted.
        assertEquals(Locale.US, events.get(1).locale);
    }

    @Test
    public void goingBackToTheStartingLanguagePostsNothing() {
        // Stores an explicit en-US pick so the screen opens with that language chosen instead of
        // following the system.
        SpUtils.put("follow_system", false);
        SpUtils.put("language", "en");
        SpUtils.put("country", "US");
        LanguageSelectActivity activity = open(0);
        // Index 3 is the row expected to hold en-US in the app list.
        assertTrue(selection(activity)[3]);

        // Clicking the language that is already active changes nothing, so no event arrives even
        // after the looper idles.
        Wait.click(activity.mGridViewLanguage.getLayoutManager().findViewByPosition(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void speechLanguageListsThreeAndStoresThePick() {
        LanguageSelectActivity activity = open(1);
        // Speech mode lists three entries and preselects the first.
        assertEquals(3, activity.listAdapter.size());
        assertTrue(selection(activity)[0]);
        assertEquals("Speech language", activity.mTvTitle.getText().toString());

        // Position 2 is expected to store yue-HK as the speech locale. Unlike an app-language
        // pick, a speech pick posts no LocaleChangeEvent.
        Wait.click(activity.mGridViewLanguage.getLayoutManager().findViewByPosition(2));
        assertEquals(new Locale("yue", "HK"), LocaleUtils.getSpeechLocale());
        assertTrue(events.isEmpty());
    }
}
