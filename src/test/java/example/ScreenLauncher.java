/*
 * Turns the extras property into Intent extras and launches the named Activity against the local
 * server. It then keeps the main looper running for two seconds of real time, draws the decor view
 * into an ARGB_8888 bitmap and writes it out as a PNG. The server is stopped in the finally block
 * even if any step throws.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import core.common.app.util.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import stub.server.BackendServer;
import testing.Wait;

/**
 * Not a test: a launcher to look at one screen by hand. Starts the stand-in server, points the app at
 * it, launches the screen named by -Dscreen (extras from -Dextras="key=value;..."; 7 is an int,
 * 7L a long), lets it load
 * and saves a picture of it to -Dscreenshot (target/screenshot.png). See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ScreenLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer server = new BackendServer();
        ApiConfig.baseUrl = server.url();
        ApiConfig.playbackUrl = server.url();
        try {
            Intent intent = new Intent();
            for (String pair : System.getProperty("extras", "").split(";")) {
                // Splits on the first "=" only, so a value may hold "="; an empty property or a
                // pair without "=" is skipped.
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length < 2) continue;
                // Values ending in L become longs: a=7L puts long 7, b=-3 puts int -3 and c=x puts
                // the string "x". Digits too large for an int and without L make parseInt throw.
                if (keyValue[1].matches("-?\\d+L")) {
                    intent.putExtra(keyValue[0], Long.parseLong(keyValue[1].substring(0, keyValue[1].length() - 1)));
                } else if (keyValue[1].matches("-?\\d+")) {
                    intent.putExtra(keyValue[0], Integer.parseInt(keyValue[1]));
                } else {
                    intent.putExtra(keyValue[0], keyValue[1]);
                }
            }
            Class<? extends Activity> screen = Class.forName(System.getProperty("screen",
                    "com.ixnolin.video.ui.LanguageSelectActivity")).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            long end = System.currentTimeMillis() + 2000;
            // Wait.until idles the looper every 10 ms until two seconds have passed, letting
            // server answers arrive; its 10 s limit isn't reached.
            Wait.until(() -> System.currentTimeMillis() > end);

            View root = activity.getWindow().getDecorView();
            // The decor view was measured by setup(); NATIVE graphics mode makes draw put real
            // pixels into the bitmap.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String path = System.getProperty("screenshot", "target/screenshot.png");
            try (OutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot of " + screen.getSimpleName() + " saved to " + path);
        } finally {
            server.stop();
        }
    }
}
