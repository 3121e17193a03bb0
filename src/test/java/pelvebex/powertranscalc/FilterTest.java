/*
 * Checks the filter capacitor and reactor screens. Each takes three inputs and writes one result
 * line, either from its button or from Enter on its third input. Out-of-range or unparsable input
 * is refused with a toast, and the last result survives a recreate.
 */
package pelvebex.powertranscalc;

import static org.junit.Assert.assertEquals;
import static pelvebex.powertranscalc.Screens.click;
import static pelvebex.powertranscalc.Screens.enter;
import static pelvebex.powertranscalc.Screens.fill;
import static pelvebex.powertranscalc.Screens.text;
import static pelvebex.powertranscalc.Screens.toast;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The filter capacitor and the reactor: three inputs, one result line each. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * In input order; the third id is where badInputIsRefusedAndEnterCalculates sends Enter.
     */
    private static final int[] CAPACITOR = {R.id.editText6, R.id.editText7, R.id.editText8};
    private static final int[] REACTOR = {R.id.editText9, R.id.editText10, R.id.editText11};

    @Test
    public void capacitorComputesTheCapacity() {
        Activity screen = Robolectric.buildActivity(ActivityCapacitor.class).setup().get();
        // 50 %, 10 Hz, 100 Ohm: -1000000 / (10 * 100 * ln 0.5) = 1442.7 µF
        fill(screen, CAPACITOR, "50", "10", "100");
        click(screen, R.id.button3);
        // 1442.7 µF is shown rounded to 1443.
        assertEquals(screen.getString(R.string.warn_tl494_r9) + " 1443 μF", text(screen, R.id.textView14));
    }

    @Test
    public void reactorComputesTheInductance() {
        Activity screen = Robolectric.buildActivity(ActivityReactor.class).setup().get();
        // sqrt(50² - 1) * 10 / (2 * pi * 50) = 1.59123 H
        fill(screen, REACTOR, "50", "50", "10");
        click(screen, R.id.button4);
        assertEquals(screen.getString(R.string.tv1_thr) + " 1591.23 mH", text(screen, R.id.textView18));
        // above 99 % the root has no real value
        fill(screen, REACTOR, "99.5", "50", "10");
        click(screen, R.id.button4);
        assertEquals(screen.getString(R.string.warn_tl494_r6), toast());
        // A refused input leaves the earlier result on screen.
        assertEquals(screen.getString(R.string.tv1_thr) + " 1591.23 mH", text(screen, R.id.textView18));
    }

    @Test
    public void badInputIsRefusedAndEnterCalculates() {
        ActivityController<?>[] screens = {Robolectric.buildActivity(ActivityCapacitor.class).setup(),
                Robolectric.buildActivity(ActivityReactor.class).setup()};
        // inputs, results and screens are parallel arrays indexed by k.
        int[][] inputs = {CAPACITOR, REACTOR};
        int[] results = {R.id.textView14, R.id.textView18};
        for (int k = 0; k < 2; k++) {
            Activity screen = (Activity) screens[k].get();
            // Each row breaks one rule, and messages holds that row's toast: the first input at 0
            // or 101 shares one message, a zero second or third input each has its own, and "."
            // cannot be parsed.
            String[][] refused = {{"0", "50", "10"}, {"101", "50", "10"}, {"50", "0", "10"}, {"50", "50", "0"}, {"50", ".", "10"}};
            int[] messages = {R.string.warn_tl494_r6, R.string.warn_tl494_r6, R.string.warn_tl494_r7,
                    R.string.warn_tl494_r8, R.string.warn_put_edits};
            for (int r = 0; r < refused.length; r++) {
                fill(screen, inputs[k], refused[r]);
                enter(screen, inputs[k][2]);
                assertEquals(screen.getString(messages[r]), toast());
            }
            // None of the refused rows writes a result.
            assertEquals("", text(screen, results[k]));

            fill(screen, inputs[k], "50", "50", "10");
            // Enter on the third input calculates just as the button does.
            enter(screen, inputs[k][2]);
            String result = text(screen, results[k]);
            assertEquals(false, result.isEmpty());
            screens[k].recreate();
            // The recreated instance is read from screens[k].get(), not from the old screen
            // reference.
            assertEquals(result, text((Activity) screens[k].get(), results[k]));
        }
    }
}
