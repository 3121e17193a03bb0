/*
 * Fills the fifteen flyback inputs, presses the button and checks core area, AL or gap, primary
 * turns, reflected voltage and induction against hand-worked values. JUnit makes a new test
 * instance per test, so the field initialisers give each test a fresh activity. Refusals, the
 * raised switch voltage and the single induction correction show up as toasts and as rewritten
 * inputs. A recreate and a fresh start check what is kept.
 */
package pelvebex.powertranscalc;

import static org.junit.Assert.assertEquals;
import static pelvebex.powertranscalc.Screens.check;
import static pelvebex.powertranscalc.Screens.click;
import static pelvebex.powertranscalc.Screens.fill;
import static pelvebex.powertranscalc.Screens.line;
import static pelvebex.powertranscalc.Screens.text;
import static pelvebex.powertranscalc.Screens.toast;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlyBackTest {

    /**
     * Skips editTextFB5, FB14 and FB16, and leaves out FB19, the AL field the radio buttons show;
     * GOOD follows this order.
     */
    private static final int[] INPUTS = {R.id.editTextFB1, R.id.editTextFB2, R.id.editTextFB3,
            R.id.editTextFB4, R.id.editTextFB6, R.id.editTextFB7, R.id.editTextFB8, R.id.editTextFB9,
            R.id.editTextFB10, R.id.editTextFB11, R.id.editTextFB12, R.id.editTextFB13,
            R.id.editTextFB15, R.id.editTextFB17, R.id.editTextFB18};

    // core 10 x 10 mm with a 20 x 8 mm window, B max 0.3 T, mains 180/220/250 V, 50 kHz,
    // 12 V 2 A out, 600 V switch, 0.7 V diode, 5 A/mm², gap 0.5 mm
    private static final String[] GOOD = {"10", "10", "20", "8", "0.3", "180", "220", "250", "50",
            "12", "2", "600", "0.7", "5", "0.5"};

    /**
     * Built with each test instance, so no state carries over between tests.
     */
    private final ActivityController<ActivityFlyBack> controller =
            Robolectric.buildActivity(ActivityFlyBack.class).setup();
    private ActivityFlyBack screen = controller.get();

    private void calculate(String... values) {
        fill(screen, INPUTS, values);
        click(screen, R.id.buttonFB);
    }

    @Test
    public void computesTheTransformerFromTheGap() {
        calculate(GOOD);
        // S = 10 * 10 / 100 = 1 cm²; AL = 1 * 1.256 * 100 / 0.5 = 251 nH
        assertEquals(line(screen, R.string.text_view2_rez_pt, "1.0", R.string.text_sech), text(screen, R.id.textViewFBRez1));
        assertEquals(line(screen, R.string.activity_fly_back_text_view_ind_core, "251",
                R.string.activity_fly_back_edit_text_ind_core), text(screen, R.id.textViewFBRez2));
        // Ls = 12.7 * 0.25 / (50 * 2 * 2) = 0.015875 mH, Ns = sqrt(Ls / AL) * 1000 = 8;
        // n = (600 - 353.5 - 100) / 12.7, Lp = n² * AL * Ns² / 1e6 = 2.138 mH, Np = 92
        assertEquals(screen.getString(R.string.text_view7_rez_pt) + " 92", text(screen, R.id.textViewFBRez5));
        // reflected voltage 92 / 8 * 12.7 = 146.05 V
        assertEquals(line(screen, R.string.activity_fly_back_edit_text_19, "146", R.string.edit_text_hint_voltage_v),
                text(screen, R.id.textViewFBRez19));
        // B = 180 * 1.414 * 0.5 / 50 / (1 * 92 * 0.1) = 0.277 T, below the 0.3 T limit
        assertEquals(line(screen, R.string.activity_fly_back_edit_text_4, "0.277", R.string.edit_text_hint_induction),
                text(screen, R.id.textViewFBRez4));
    }

    @Test
    public void theInductanceFactorGivenGivesTheGap() {
        // The second radio button hides the gap field FB18 and shows FB19, which the next fill
        // writes.
        check(screen, R.id.radioButtonFB2);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.editTextFB18).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.editTextFB19).getVisibility());
        fill(screen, new int[]{R.id.editTextFB19}, "251");
        calculate(GOOD);
        // gap = 1.256 * 1 / 251 * 100 = 0.5 mm
        assertEquals(line(screen, R.string.activity_fly_back_text_view_gap, "0.5", R.string.edit_text_hint_size_mm),
                text(screen, R.id.textViewFBRez2));
        // 251 nH and a 0.5 mm gap describe the same core, so the primary turns match the gap-given
        // case.
        assertEquals(screen.getString(R.string.text_view7_rez_pt) + " 92", text(screen, R.id.textViewFBRez5));
    }

    @Test
    public void aLowSwitchVoltageIsRaisedAndNothingIsComputed() {
        String[] values = GOOD.clone();
        // Index 11 is the switch voltage, lowered from 600 V to 400 V.
        values[11] = "400";
        calculate(values);
        // 1.414 * 250 + 160 = 513.5
        assertEquals("513", text(screen, R.id.editTextFB13));
        assertEquals(screen.getString(R.string.warn_fly_input_vol), toast());
        // After the raise, the run stops with a toast and writes no result line.
        assertEquals("", text(screen, R.id.textViewFBRez1));
    }

    @Test
    public void anInductionAboveTheLimitRecalculatesTheCore() {
        String[] values = GOOD.clone();
        // Index 4 is B max, set just under the 0.277 T the good inputs produce.
        values[4] = "0.25";
        calculate(values);
        // AL = (0.25 * 1 * 50 / 180)² * 10000 * 2.138 * 1.8 = 186, its gap 1.256 / 186 * 100
        assertEquals("186", text(screen, R.id.editTextFB19));
        // 1.256 / 186 * 100 = 0.6753, shown as 0.675 mm.
        assertEquals("0.675", text(screen, R.id.editTextFB18));
        assertEquals(screen.getString(R.string.text_view7_rez_pt) + " 104", text(screen, R.id.textViewFBRez5));
        // 104 turns bring B down to 0.245 T, under the 0.25 T limit.
        assertEquals(line(screen, R.string.activity_fly_back_edit_text_4, "0.245", R.string.edit_text_hint_induction),
                text(screen, R.id.textViewFBRez4));
    }

    @Test
    public void aCorrectionStillAboveTheLimitRunsOnce() {
        // core 5 x 5 mm, 5 A out, B max 0.15 T: the corrected AL 2 still gives B above the limit
        String[] values = GOOD.clone();
        // Indices 0 and 1 are the core sizes, 4 is B max and 10 the output current.
        values[0] = "5";
        values[1] = "5";
        values[4] = "0.15";
        values[10] = "5";
        calculate(values);
        assertEquals("2", text(screen, R.id.editTextFB19));
        // 0.158 T stays above 0.15 T, yet no second correction follows.
        assertEquals(line(screen, R.string.activity_fly_back_edit_text_4, "0.158", R.string.edit_text_hint_induction),
                text(screen, R.id.textViewFBRez4));
        // at 25 kHz and 0.1 T the AL would round to 0: the correction keeps 1
        values[4] = "0.1";
        // Index 8 is the frequency.
        values[8] = "25";
        calculate(values);
        assertEquals("1", text(screen, R.id.editTextFB19));
        assertEquals(line(screen, R.string.activity_fly_back_edit_text_4, "0.156", R.string.edit_text_hint_induction),
                text(screen, R.id.textViewFBRez4));
    }

    @Test
    public void badInputIsRefused() {
        String[] values = GOOD.clone();
        // Index 5 is vMin, set above the 220 V nominal.
        values[5] = "230";
        calculate(values);
        assertEquals("vMin<vNom<vMax !", toast());
        values[5] = "180";
        // With vMin restored, vMax at index 7 falls below nominal and is refused the same way.
        values[7] = "200";
        calculate(values);
        assertEquals("vMin<vNom<vMax !", toast());
        assertEquals("", text(screen, R.id.textViewFBRez1));

        values = GOOD.clone();
        // Index 14 is the gap; an empty gap is refused like any other empty input.
        values[14] = "";
        calculate(values);
        assertEquals(screen.getString(R.string.warn_put_edits), toast());
        values[14] = "0.5";
        values[0] = "";
        calculate(values);
        assertEquals(screen.getString(R.string.warn_put_edits), toast());
        assertEquals("", text(screen, R.id.textViewFBRez1));
    }

    @Test
    public void inputsAndResultsAreKept() {
        calculate(GOOD);
        String turns = text(screen, R.id.textViewFBRez5);
        controller.recreate();
        // The old screen reference points at the destroyed instance.
        screen = controller.get();
        assertEquals(turns, text(screen, R.id.textViewFBRez5));

        controller.pause().stop().destroy();
        // A new activity with no saved instance state must still show every input from GOOD.
        screen = Robolectric.buildActivity(ActivityFlyBack.class).setup().get();
        for (int k = 0; k < INPUTS.length; k++) {
            assertEquals(GOOD[k], text(screen, INPUTS[k]));
        }
    }
}
