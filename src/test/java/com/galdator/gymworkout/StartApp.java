package com.galdator.gymworkout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galdator.gymworkout.activity.DisclosureActivity;
import com.galdator.gymworkout.activity.MainActivity;
import com.galdator.gymworkout.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would, under Robolectric (its host here): the manifest's launcher
 * activity, the splash delay, the disclosure screen on the first start, then Home. Each screen
 * reached is saved as a PNG in target/screens/. Not part of the test run; start it with
 * {@code mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(activity, new File(dir, "1-SplashActivity.png"));
        for (int step = 2; !(activity instanceof MainActivity) && step < 6; step++) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            save(activity, new File(dir, step + "-" + type.getSimpleName() + ".png"));
            if (activity instanceof DisclosureActivity) {
                activity.findViewById(R.id.btnAccept).performClick();
            }
        }
        assertTrue(activity instanceof MainActivity);
        System.out.println("Screens saved in " + dir.getAbsolutePath());
    }

    private static void save(Activity activity, File file) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
