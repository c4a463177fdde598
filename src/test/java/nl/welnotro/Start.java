/*
 * Starts the app for a look rather than an assertion. start installs the crypto provider, sets
 * knuz.server, resolves the launcher activity through the package manager and builds it. It then
 * idles the main looper, prints the view tree and draws the laid-out decor view into a PNG. print
 * walks only visible views, writing their text and the hints of empty fields.
 */
package nl.welnotro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.crypto.CryptoProvider;
import stub.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host part, not a test: starts the stand-in server (unless -Dknuz.server
 * names one already running) and the host's "Crypto" provider, opens the app as Android does, from
 * the manifest's application to its launcher activity, prints what the screen shows and saves a
 * PNG of it. Run it with `mvn -B -q test -Dtest=Start` (the normal test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        CryptoProvider.install();
        if (System.getProperty("knuz.server") == null) {
            // Port 0 lets the server pick a free port; the URL it reports is kept in the property
            // for the rest of the run.
            System.setProperty("knuz.server", StandInServer.start(0).baseUrl());
        }
        System.out.println("Server: " + System.getProperty("knuz.server"));
        // Limiting the launcher intent to this package makes resolveActivity return the app's own
        // entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The manifest's class name is loaded and checked to be an Activity before it is built.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Idling runs work the activity posted during setup, so the printed screen is the settled
        // one.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + type.getSimpleName());
        print(root);

        // Drawing needs a measured and laid-out view; a fixed 480 by 800 gives the PNG its size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws; the path is relative to the
        // working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    private static void print(View view) {
        // A view that is not visible is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("  [field] " + field.getText() + (field.length() == 0 ? "(" + field.getHint() + ")" : ""));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
