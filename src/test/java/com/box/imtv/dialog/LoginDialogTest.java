/*
 * Checks the login dialog's spinner lifecycle: the animation runs while the dialog is shown, Back
 * is ignored, and the animation is cleared after dismiss.
 */
package com.box.imtv.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Test
    public void spinsWhileShownIgnoresBackAndStopsOnDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginDialog dialog = new LoginDialog(activity);
        dialog.show();
        // A non-null animation on the image means the loading spin started when the dialog was
        // shown.
        assertNotNull(dialog.logging_loading_image.getAnimation());

        // Back must not close the dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        assertFalse(dialog.isShowing());
        assertNull(dialog.logging_loading_image.getAnimation());
    }
}
