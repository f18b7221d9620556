/*
 * Boots the app in Robolectric the way the launcher would and reports the first real screen it
 * reaches. It resolves the launch intent, follows the alias to its target activity and registers
 * the manifest's providers first. It then builds that activity and runs the main looper for ten
 * seconds so it can start its successor. Last, it builds the successor from the recorded intent,
 * lays its window out at 480 by 800 pixels, prints its visible texts and writes the drawing to a
 * PNG.
 */
package com.zennolix.password.lockprivate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (README: the start command): the manifest's Application, then
 * the launcher activity, which goes on to the next screen; prints that screen's texts and saves
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The component of this intent names the alias entry, not a class that can be built
        // directly.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher entry is a fake-icon alias; the activity behind it is its target.
        String target = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(launch.getComponent(), 0).targetActivity;
        // Android creates the manifest's content providers before the first activity.
        for (android.content.pm.ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            // Each provider's class must load by its manifest name and extend ContentProvider, or
            // Class.forName or asSubclass throws and the run stops before any activity is built.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
        }
        // setup() takes the activity through create, start, resume and making it visible.
        Activity launcher = Robolectric.buildActivity(Class.forName(target)
                .asSubclass(Activity.class), launch).setup().get();
        // Long enough for the splash ad: shown after 5 s behind its loading dialog.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Robolectric only records the intent, so if the launcher has started nothing within the
        // idle time this is null and the next line throws.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        // Exact measure specs fix the size whatever the emulated display is; without measure and
        // layout every view would be zero-sized and the bitmap would stay blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Real pixels come out only because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target folder must already exist
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Walks the tree depth-first in child order, printing non-empty texts. A view that is
     * INVISIBLE or GONE cuts off its whole subtree, because its children are never shown.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
