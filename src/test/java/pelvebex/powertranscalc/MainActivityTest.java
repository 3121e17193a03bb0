/*
 * Starts the launcher screen and checks that its list shows the ten entries of items_menu, and
 * that each click starts the matching activity, which then opens with an action bar. It also
 * checks that the notice dialog appears on a first start, not after it was dismissed, and again
 * from the settings menu item.
 */
package pelvebex.powertranscalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import layout.tl431layout.ActivityTL431;
import layout.tl494.ActivityTL494;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * In menu order: list position n must start SCREENS[n].
     */
    private static final Class<?>[] SCREENS = {ActivityFlyBack.class, ActivityStepDown.class,
            ActivityBuckStep.class, ActivityTL431.class, ActivityTL494.class, ActivityUC38.class,
            ActivityCapacitor.class, ActivityReactor.class, ActivityLM3xx.class, ActivityPowerTrans.class};

    private MainActivity start() {
        // A MAIN intent with the LAUNCHER category, as the home screen sends.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @Test
    public void menuListsTheTenScreensAndOpensEach() {
        MainActivity main = start();
        ListView list = main.findViewById(R.id.listViewContentMain);
        String[] names = main.getResources().getStringArray(R.array.items_menu);
        assertEquals(10, list.getCount());
        for (int position = 0; position < SCREENS.length; position++) {
            assertEquals(names[position], ((Map<?, ?>) list.getItemAtPosition(position)).get("text"));
            // The view argument is null; getNextStartedActivity takes the intent off the shadow's
            // queue, so each loop step sees only its own.
            list.performItemClick(null, position, position);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(SCREENS[position].getName(), started.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) SCREENS[position];
            // Building the started activity from that intent checks that it opens and has an
            // action bar.
            assertNotNull(Robolectric.buildActivity(screen, started).setup().get().getActionBar());
        }
    }

    @Test
    public void noticeShowsOnFirstStartAndFromTheMenu() {
        MainActivity main = start();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(notice);
        assertEquals(main.getString(R.string.mess), shadowOf(notice).getMessage().toString());
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal finish before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, notice.isShowing());

        // reset clears the record of shown dialogs, so the null below means the second start
        // showed none.
        ShadowDialog.reset();
        main = start();
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
