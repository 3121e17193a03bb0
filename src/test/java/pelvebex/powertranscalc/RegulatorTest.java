/*
 * Drives the TL431 and LM317 screens under Robolectric. Each test builds the activity through
 * setup(), types into its fields with the shared helpers, and runs the calculation by clicking the
 * calculate button or pressing Enter in a field. It then compares a result TextView or the latest
 * toast text. Expected strings join the app's own string resources with a formatted number, so
 * they pin number format and spacing exactly. The LM317 test also switches modes with radio
 * buttons and recreates the activity.
 */
package pelvebex.powertranscalc;

import static org.junit.Assert.assertEquals;
import static pelvebex.powertranscalc.Screens.check;
import static pelvebex.powertranscalc.Screens.click;
import static pelvebex.powertranscalc.Screens.enter;
import static pelvebex.powertranscalc.Screens.fill;
import static pelvebex.powertranscalc.Screens.text;
import static pelvebex.powertranscalc.Screens.toast;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import layout.tl431layout.ActivityTL431;

/** TL431 and LM317: divider ratios, resistors, output voltage and current source. */
@RunWith(RobolectricTestRunner.class)
public class RegulatorTest {

    /**
     * The order fill() follows for the TL431 screen, as the worked example shows: output voltage,
     * current in mA, voltage drop.
     */
    private static final int[] TL431 = {R.id.editText, R.id.editText2, R.id.editText3};
    /**
     * The two LM317 fields change meaning with the mode: R1 and R2 by default, R1 and output
     * voltage with radioButton8, output voltage and R2 with radioButton9, and one value in
     * current-source mode (resistance, or current with radioButton9).
     */
    private static final int[] LM = {R.id.editText12, R.id.editText13};

    @Test
    public void tl431ComputesDividerAndResistor() {
        Activity screen = Robolectric.buildActivity(ActivityTL431.class).setup().get();
        // 12 V out, 30 mA, 2 V drop: (12 - 2) / 0.03 = 333.3 Ohm; (12 - 2.5) / 2.5 = 3.8
        fill(screen, TL431, "12", "30", "2");
        click(screen, R.id.button);
        // The 333.3 Ohm result is expected as 333, followed directly by the load-capacitor hint.
        assertEquals(screen.getString(R.string.tv4_tl431) + " 333" + screen.getString(R.string.hint_capacitor_load),
                text(screen, R.id.textView4));
        assertEquals(screen.getString(R.string.tv5_tl431) + " 3.8", text(screen, R.id.textView3));
    }

    @Test
    public void tl431RangesAndTheDividerOnlyMode() {
        Activity screen = Robolectric.buildActivity(ActivityTL431.class).setup().get();
        // Each row pairs with the message at the same index: output too low, output too high, zero
        // current, a drop equal to the output, and an empty current field.
        String[][] refused = {{"2.5", "20", "2"}, {"36", "20", "2"}, {"12", "0", "2"}, {"12", "20", "12"}, {"12", "", "2"}};
        int[] messages = {R.string.tv1_tl431, R.string.tv1_tl431, R.string.tv2_tl431, R.string.tv3_tl431, R.string.warn_put_edits};
        for (int r = 0; r < refused.length; r++) {
            fill(screen, TL431, refused[r]);
            // Enter in the drop field has to run the same checks as the button.
            enter(screen, R.id.editText3);
            assertEquals(screen.getString(messages[r]), toast());
        }
        // After only refused input, textView4 reads text_view4_rez rather than a resistor value.
        assertEquals(screen.getString(R.string.text_view4_rez), text(screen, R.id.textView4));

        check(screen, R.id.radioButton);
        // Divider-only mode hides the current field; null in fill() leaves the other fields' old
        // text untouched.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.editText2).getVisibility());
        // (5 - 2.5) / 2.5
        fill(screen, TL431, "5", null, null);
        enter(screen, R.id.editText);
        assertEquals(screen.getString(R.string.tv5_tl431) + " 1.0", text(screen, R.id.textView3));
        fill(screen, TL431, "40", null, null);
        click(screen, R.id.button);
        // The output range check still applies in divider-only mode.
        assertEquals(screen.getString(R.string.tv1_tl431), toast());
    }

    @Test
    public void lm317ComputesTheOutputVoltage() {
        Activity screen = Robolectric.buildActivity(ActivityLM3xx.class).setup().get();
        // (720 / 240 + 1) * 1.25 + 720 * 50 µA
        fill(screen, LM, "240", "720");
        click(screen, R.id.button5);
        // (720 / 240 + 1) * 1.25 = 5.0, plus 720 * 0.00005 = 0.036 V, gives 5.036, shown as 5.04.
        assertEquals(screen.getString(R.string.tv_lm317) + " 5.04V", text(screen, R.id.textView19));
    }

    @Test
    public void lm317VoltageAndCurrentModes() {
        ActivityController<ActivityLM3xx> controller = Robolectric.buildActivity(ActivityLM3xx.class).setup();
        Activity screen = controller.get();
        check(screen, R.id.radioButton8);
        // R2 = (5 - 1.25) / (1.25 / 240 + 50 µA)
        fill(screen, LM, "240", "5");
        enter(screen, R.id.editText13);
        // 1.25 / 240 + 0.00005 = 0.0052583 A, and 3.75 / 0.0052583 = 713.15; no space comes before
        // Om here.
        assertEquals(screen.getString(R.string.tv3_lm317) + "713.15Om", text(screen, R.id.textView19));
        fill(screen, LM, "240", "1.25");
        click(screen, R.id.button5);
        // An output of exactly 1.25 V is refused, so the lower bound is exclusive.
        assertEquals(screen.getString(R.string.activity_vol) + "> 1.25", toast());

        check(screen, R.id.radioButton9);
        // R1 = 720 * 1.25 / (5 - 1.25 - 720 * 50 µA)
        fill(screen, LM, "5", "720");
        click(screen, R.id.button5);
        // 5 - 1.25 - 0.036 = 3.714, and 720 * 1.25 / 3.714 = 242.33.
        assertEquals(screen.getString(R.string.tv2_lm317) + "242.33Om", text(screen, R.id.textView19));
        fill(screen, LM, "1", "720");
        click(screen, R.id.button5);
        assertEquals(screen.getString(R.string.activity_vol) + "> 1.25", toast());
        fill(screen, LM, "5", "0");
        click(screen, R.id.button5);
        // A zero R2 gets its own message, separate from the voltage check.
        assertEquals(screen.getString(R.string.activity_btn_r2) + "> 0", toast());
        fill(screen, LM, "5", "");
        click(screen, R.id.button5);
        assertEquals(screen.getString(R.string.warn_put_edits), toast());

        // The last result line in textView19 has to survive recreating the activity.
        controller.recreate();
        screen = controller.get();
        assertEquals(screen.getString(R.string.tv2_lm317) + "242.33Om", text(screen, R.id.textView19));

        check(screen, R.id.radioButton3);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.editText13).getVisibility());
        // Entering current-source mode hides the second field and replaces the result line with
        // its prompt.
        assertEquals(screen.getString(R.string.activity_cur), text(screen, R.id.textView19));
        // I = 1.25 / 5 Ohm
        fill(screen, LM, "5", null);
        enter(screen, R.id.editText12);
        // 1.25 V / 5 Ohm = 0.25 A.
        assertEquals(screen.getString(R.string.tv4_lm317) + "0.25 A", text(screen, R.id.textView19));
        check(screen, R.id.radioButton9);
        // R = 1.25 / 0.5 A
        fill(screen, LM, "0.5", null);
        click(screen, R.id.button5);
        // 1.25 / 0.5 = 2.5; this format puts a space before Om, unlike the regulator results.
        assertEquals(screen.getString(R.string.tv2_lm317) + "2.5 Om", text(screen, R.id.textView19));
        fill(screen, LM, "0", null);
        click(screen, R.id.button5);
        assertEquals(screen.getString(R.string.cur_txt) + "> 0", toast());
        fill(screen, LM, "", null);
        click(screen, R.id.button5);
        assertEquals(screen.getString(R.string.warn_put_edits), toast());

        // back to the regulator, "Find R1" asks for the output voltage again
        check(screen, R.id.radioButton4);
        assertEquals(screen.getString(R.string.activity_vol), text(screen, R.id.textView7));
        // Leaving current-source mode resets the result line to its prompt instead of keeping the
        // current-mode text.
        assertEquals(screen.getString(R.string.activity_btn_r1), text(screen, R.id.textView19));
    }
}
