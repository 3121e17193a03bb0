/*
 * Fills the eleven mains-transformer inputs, presses button6 and checks core area, turns per volt,
 * primary turns, currents, power and window fill against hand-worked values. It also checks the
 * colours that mark an overfull window or a core too small for the load. core picks the core type
 * on the spinner and idles the looper so it applies before the next fill. calculate copies GOOD
 * with one 0-based field replaced, so each case changes one input.
 */
package pelvebex.powertranscalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pelvebex.powertranscalc.Screens.click;
import static pelvebex.powertranscalc.Screens.colour;
import static pelvebex.powertranscalc.Screens.enter;
import static pelvebex.powertranscalc.Screens.fill;
import static pelvebex.powertranscalc.Screens.line;
import static pelvebex.powertranscalc.Screens.text;
import static pelvebex.powertranscalc.Screens.toast;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PowerTransTest {

    /**
     * Same order as GOOD; index 9 is the insulation, index 10 the frequency.
     */
    private static final int[] INPUTS = {R.id.editTextPT1, R.id.editTextPT2, R.id.editTextPT3,
            R.id.editTextPT4, R.id.editTextPT5, R.id.editTextPT6, R.id.editTextPT7, R.id.editTextPT8,
            R.id.editTextPT9, R.id.editTextPT10, R.id.editTextPT11};

    // core 30 x 30 mm, window 40 x 15 mm, 12 V 2 A out, 2.5 A/mm², 1.2 T, 220 V in,
    // 0.5 mm insulation, 50 Hz
    private static final String[] GOOD = {"30", "30", "40", "15", "12", "2", "2.5", "1.2", "220", "0.5", "50"};

    /**
     * Built with each test instance, so each test starts on a new activity.
     */
    private final ActivityController<ActivityPowerTrans> controller =
            Robolectric.buildActivity(ActivityPowerTrans.class).setup();
    private Activity screen = controller.get();

    private void core(int position) {
        ((Spinner) screen.findViewById(R.id.spinnerPowerTrans)).setSelection(position);
        // Runs the selection work the spinner posts, so the new core type applies before anything
        // is filled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * field counts from 0, so calculate(9, "8") sets the insulation to 8 mm.
     */
    private void calculate(int field, String value) {
        String[] values = GOOD.clone();
        values[field] = value;
        fill(screen, INPUTS, values);
        click(screen, R.id.button6);
    }

    @Test
    public void computesTheTransformerOnAnECore() {
        // Setting field 0 to its own value leaves GOOD as it is.
        calculate(0, "30");
        // S = 30 * 30 / 100 = 9 cm²
        assertEquals(line(screen, R.string.text_view2_rez_pt, "9.0", R.string.text_sech), text(screen, R.id.textViewPTOut1));
        // 1e4 / (4.2624 * 50 * 1.2 * 9 * 0.96) = 4.526 turns per volt, 995.7 primary turns
        assertEquals(line(screen, R.string.text_view4_rez_pt, "4.526", R.string.text_tv), text(screen, R.id.textViewPTOut3));
        assertEquals(screen.getString(R.string.text_view7_rez_pt) + " 995.7", text(screen, R.id.textViewPTOut5));
        // 12 * 2 / 220 A in, 24 W out
        assertEquals(line(screen, R.string.text_view8_rez_pt, "0.11", R.string.edit_text_hint_current_a), text(screen, R.id.textViewPTOut6));
        assertEquals(line(screen, R.string.text_view14_rez_pt, "24.0", R.string.text_pow), text(screen, R.id.textViewPTOut11));
        // 30 * 0.9 * 30 * 40 * 15e-3 * 4.44 * 50 * 2.5 * 1.2 * 0.3 * 0.96 / 190 = 490.6 -> 49.1 W
        assertEquals(line(screen, R.string.text_view3_rez_pt, "49.1", R.string.text_pow2), text(screen, R.id.textViewPTOut2));
        // 995.7 * 0.237 mm * 1.2 * 10 / 15
        assertEquals(screen.getString(R.string.text_view10_rez_pt) + " 18.9", text(screen, R.id.textViewPTOut8));
    }

    @Test
    public void eachCoreTypeHasItsOwnRules() {
        // Position 1 is the U-core.
        core(1);
        calculate(0, "30");
        // a U-core has two coils: 995.7 * 0.237 * 1.15 * 5 / 15
        assertEquals(screen.getString(R.string.text_view10_rez_pt) + " 9.0", text(screen, R.id.textViewPTOut8));

        core(2);
        // Choosing the ring clears the area line to its bare label and hides the fourth size and
        // its label.
        assertEquals(screen.getString(R.string.text_view2_rez_pt), text(screen, R.id.textViewPTOut1));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.editTextPT4).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.textViewPT4).getVisibility());
        // ring 60 / 30 x 20 mm without size D: round(60 - 30) * 20 / 2 / 100 = 3 cm²
        fill(screen, INPUTS, "60", "30", "20", "", "12", "2", "2.5", "1.2", "220", "0.5", "50");
        // Enter on the last input calculates as the button does.
        enter(screen, R.id.editTextPT11);
        assertEquals(line(screen, R.string.text_view2_rez_pt, "3.0", R.string.text_sech), text(screen, R.id.textViewPTOut1));
    }

    @Test
    public void fillRatioAndCorePowerAreMarked() {
        // Three colours in rising order of concern, compared below with each line's text colour.
        int normal = screen.getColor(R.color.my_clolor_textv1);
        int caution = screen.getColor(R.color.my_clolor_textv2);
        int warning = screen.getColor(R.color.my_clolor_textv3);
        // copper fills 0.173 of the window, insulation adds izo / 40
        calculate(9, "0.5");
        // 0.173 + 0.5 / 40 = 0.1855, shown as 0.185, within the normal range.
        assertEquals(screen.getString(R.string.text_view5_rez_pt) + " 0.185", text(screen, R.id.textViewPTOut4));
        assertEquals(normal, colour(screen, R.id.textViewPTOut4));
        assertEquals(normal, colour(screen, R.id.textViewPTOut2));
        // 0.173 + 8 / 40 = 0.373 gets the caution colour.
        calculate(9, "8");
        assertEquals(caution, colour(screen, R.id.textViewPTOut4));
        // 0.173 + 14 / 40 = 0.523 gets the warning colour and a toast.
        calculate(9, "14");
        assertEquals(warning, colour(screen, R.id.textViewPTOut4));
        assertEquals(screen.getString(R.string.tv3_pt), toast());

        // a 20 x 20 mm core carries 10.9 W, less than the 24 W asked
        fill(screen, INPUTS, "20", "20", "30", "10", null, null, null, null, null, "0.5", null);
        click(screen, R.id.button6);
        assertEquals(line(screen, R.string.text_view3_rez_pt, "10.9", R.string.text_pow2), text(screen, R.id.textViewPTOut2));
        assertEquals(warning, colour(screen, R.id.textViewPTOut2));
        // The asked power line is marked as well as the core power line.
        assertEquals(warning, colour(screen, R.id.textViewPTOut11));
        assertEquals(screen.getString(R.string.tv4_pt), toast());
    }

    @Test
    public void badInputIsRefused() {
        // Field 10, the frequency, at 600 is refused with its own toast.
        calculate(10, "600");
        assertEquals(screen.getString(R.string.tv2_pt), toast());
        // A zero output voltage at field 4 is refused.
        calculate(4, "0");
        assertEquals(screen.getString(R.string.tv1_pt), toast());
        calculate(3, "");
        assertEquals(screen.getString(R.string.warn_put_edits), toast());
        // None of these runs gets past its checks, so the area line stays empty.
        assertEquals("", text(screen, R.id.textViewPTOut1));
    }

    @Test
    public void resultsComeBackAfterARecreate() {
        // the U-core is not the spinner's default, so the restored position is reported again
        core(1);
        calculate(0, "30");
        String power = text(screen, R.id.textViewPTOut2);
        controller.recreate();
        screen = controller.get();
        // The recreated instance shows the same core power as before.
        assertEquals(power, text(screen, R.id.textViewPTOut2));
    }
}
