/*
 * Runs the app's launch path once under Robolectric and saves what the final screen looks like; it
 * asserts nothing about behaviour. launch follows the chain of started activities with start and
 * lets the looper run. It then draws the last activity's decor view and each dialog still showing
 * onto one bitmap, while dump writes the matching view tree as text. The backend is fetched once
 * in backend before the test, and both outputs are written under target, relative to the working
 * directory.
 */
package com.dalvevio.liveguo;

import com.dalvevio.live.LiveTestSupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The README's start command (not a test: run it with -Dtest=LaunchExample). It starts the backend
 * stand-in and points the dalvevio.* settings at it, then does the device's part under Robolectric:
 * the manifest's Application, its launcher activity and the activities that one starts, the main
 * looper for a few seconds; then it writes the screen to target/launch.png and its visible views to
 * target/launch.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

    @BeforeClass
    public static void backend() throws IOException {
        // shared() is called once for the class; the printed base URL and settings show which
        // server this run talks to.
        BackendServer server = BackendServer.shared();
        System.out.println("backend " + server.baseUrl() + ", app settings: " + server.appSettings());
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity yet", intent);
        Activity screen = null;
        // Each started activity may start another, and the loop ends once getNextStartedActivity
        // returns null, leaving screen as the last one started; the assertion above ensures at
        // least one pass, so screen is non-null below.
        while (intent != null) {
            screen = start(intent);
            intent = shadowOf(app).getNextStartedActivity();
        }
        // The condition never holds, so this just lets the app run until the 5000 ms limit before
        // the screen is captured.
        LiveTestSupport.until(() -> false, 5000);

        StringBuilder text = new StringBuilder(screen.getClass().getName()).append('\n');
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which follows the class's screen qualifiers:
        // 360dp wide at xhdpi's 2 pixels per dp is 720 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first makes areas that no view paints come out white in the PNG instead
        // of transparent.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        dump(root, 1, text);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dialogs that were already dismissed, so those are
            // skipped.
            if (!dialog.isShowing()) continue;
            View window = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog on the screen: a 600-pixel-wide dialog on a 720-pixel-wide screen
            // shifts by 60 pixels. save and restore keep one dialog's shift from moving the next.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            text.append(dialog.getClass().getName()).append('\n');
            dump(window, 1, text);
        }
        // FileOutputStream throws if the target directory does not exist.
        try (OutputStream out = new FileOutputStream(new File("target/launch.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File("target/launch.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print(text);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Passing the intent hands the activity its extras; setup takes it through create, start
        // and resume.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs work the activity posted, so any activity started from there is recorded
        // before the caller asks getNextStartedActivity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** One line per visible view: class, id name, text. */
    private static void dump(View view, int depth, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Two spaces per level: a TextView with id title showing Hi at depth 2 becomes four
        // spaces, then TextView #title "Hi".
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                // an id set in code
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are escaped so each view stays on a single line of the dump.
            out.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }
}
