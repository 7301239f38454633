package com.galdator.gymworkout.start;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.BodyActivity;
import com.galdator.gymworkout.activity.DisclosureActivity;
import com.galdator.gymworkout.activity.HistoryActivity;
import com.galdator.gymworkout.activity.MainActivity;
import com.galdator.gymworkout.activity.SplashActivity;
import com.galdator.gymworkout.fragment.HomeFragment;
import com.galdator.gymworkout.fragment.SettingFragment;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start path: splash routing, disclosure, the drawer host and the first-run data. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensDisclosureUntilTermsAreAcceptedThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(DisclosureActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        AppPref.setIsTermsAccept(splash, true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void disclosureShowsTermsAndAcceptingOpensMain() {
        DisclosureActivity activity = Robolectric.buildActivity(DisclosureActivity.class).setup().get();
        assertEquals(AppConstant.DISCLOSURE_DIALOG_DESC,
                ((android.widget.TextView) activity.findViewById(R.id.txtDesc)).getText().toString());
        activity.findViewById(R.id.txtTerms).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(AppConstant.TERMS_OF_SERVICE_URL), link.getData());
        activity.findViewById(R.id.txtPrivacy).performClick();
        assertEquals(Uri.parse(AppConstant.PRIVACY_POLICY_URL), shadowOf(activity).getNextStartedActivity().getData());

        assertFalse(AppPref.IsTermsAccept(activity));
        activity.findViewById(R.id.btnAccept).performClick();
        assertTrue(AppPref.IsTermsAccept(activity));
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainShowsHomeAndItsDrawerReachesBodyHistorySettingsAndHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof HomeFragment);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);

        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        main.openDrawer();
        // Nothing draws here, so the slide is settled by hand once its time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        main.findViewById(R.id.navBody).performClick();
        assertEquals(BodyActivity.class.getName(), next(main));
        main.findViewById(R.id.navHistory).performClick();
        assertEquals(HistoryActivity.class.getName(), next(main));
        main.findViewById(R.id.navSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SettingFragment);
        main.findViewById(R.id.navHome).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof HomeFragment);
    }

    private static String counts(DBHelper db) {
        try (Cursor c = db.getReadableDatabase().rawQuery("select (select count(*) from group_mast), "
                + "(select count(*) from trng_mst), (select count(*) from excercises), "
                + "(select count(*) from excercise_grp), (select count(*) from excercises where isCardio=1)", null)) {
            c.moveToFirst();
            return c.getInt(0) + "/" + c.getInt(1) + "/" + c.getInt(2) + "/" + c.getInt(3) + "/" + c.getInt(4);
        }
    }

    @Test
    public void firstStartSeedsGroupsTrainingsAndExercisesOnce() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        assertEquals("0/0/0/0/0", counts(db));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("8/4/15/15/1", counts(db));
        // Every group shows built-in exercises with asset images.
        assertEquals(2, db.getExercise("Chest", 1).size());
        assertTrue(db.getExercise("Chest", 1).get(0).getDefaultPriviewImage().startsWith(AppConstant.ASSEST_PATH));
        assertTrue(AppPref.isDefault(RuntimeEnvironment.getApplication()));

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("8/4/15/15/1", counts(db));
    }
}
