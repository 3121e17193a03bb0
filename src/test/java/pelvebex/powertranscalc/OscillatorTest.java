/*
 * Checks the TL494 and UC384x timing screens, which solve one relation between capacitance,
 * resistance and frequency for whichever one the radio buttons select. calculate fills the two
 * inputs and presses the button; Enter on the second input also calculates. Each mode has its own
 * range check and toast, other radio buttons change the constant k, and a recreate keeps the
 * result or label.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import layout.tl494.ActivityTL494;

/** TL494 and UC384x timing: one formula, k / (first * second * 0.001), solved three ways. */
@RunWith(RobolectricTestRunner.class)
public class OscillatorTest {

    /**
     * First and second input; what each one holds changes with the selected mode.
     */
    private static final int[] TL494 = {R.id.editText4, R.id.editText5};
    private static final int[] UC38 = {R.id.editTextUC1, R.id.editTextUC2};

    private static void calculate(Activity screen, int[] inputs, int button, String first, String second) {
        fill(screen, inputs, first, second);
        click(screen, button);
    }

    @Test
    public void tl494ComputesTheFrequency() {
        Activity screen = Robolectric.buildActivity(ActivityTL494.class).setup().get();
        // 10 nF, 10 kOhm: 1 / (10 * 10 * 0.001) = 10 kHz, half of it at the outputs
        calculate(screen, TL494, R.id.button2, "10", "10");
        assertEquals(screen.getString(R.string.warn_tl494_freq1) + " 10.0 kHz", text(screen, R.id.textView9));
        assertEquals(screen.getString(R.string.warn_tl494_freq2) + " 5.0 kHz", text(screen, R.id.textView10));
    }

    @Test
    public void tl494ModesMultipliersAndRanges() {
        ActivityController<ActivityTL494> controller = Robolectric.buildActivity(ActivityTL494.class).setup();
        Activity screen = controller.get();
        // This button sets k to 1.1, so the same 10 nF and 10 kOhm give 11 kHz.
        check(screen, R.id.radioButton4TL494);
        calculate(screen, TL494, R.id.button2, "10", "10");
        assertEquals(screen.getString(R.string.warn_tl494_freq1) + " 11.0 kHz", text(screen, R.id.textView9));
        // 600 kOhm is out of range and refused.
        calculate(screen, TL494, R.id.button2, "10", "600");
        assertEquals(screen.getString(R.string.warn_tl494_r), toast());

        check(screen, R.id.radioButton5);
        // Switching to solving for resistance sets the result line to its bare label before any
        // calculation.
        assertEquals(screen.getString(R.string.resistance), text(screen, R.id.textView9));
        // 10 nF at 11 kHz with k = 1.1
        calculate(screen, TL494, R.id.button2, "10", "11");
        // 1.1 / (10 * 11 * 0.001) = 10 kOhm.
        assertEquals(screen.getString(R.string.warn_tl494_r5) + " 10.0 kOm", text(screen, R.id.textView9));
        // 0.4 nF is refused in this mode.
        calculate(screen, TL494, R.id.button2, "0.4", "11");
        assertEquals(screen.getString(R.string.warn_tl494_r4), toast());

        // Back to k = 1, now solving for capacitance.
        check(screen, R.id.radioButton3TL494);
        check(screen, R.id.radioButton6);
        fill(screen, TL494, "10", "20");
        enter(screen, R.id.editText5);
        // 1 / (10 * 20 * 0.001) = 5 nF.
        assertEquals(screen.getString(R.string.warn_tl494_r3) + " 5.0 nF", text(screen, R.id.textView9));
        // A second input of 1 is out of range here.
        calculate(screen, TL494, R.id.button2, "10", "1");
        assertEquals(screen.getString(R.string.warn_tl494_r2), toast());
        // An empty first input asks for the fields to be filled.
        calculate(screen, TL494, R.id.button2, "", "1");
        assertEquals(screen.getString(R.string.warn_put_edits), toast());

        controller.recreate();
        // The recreated instance still shows the last capacitance.
        assertEquals(screen.getString(R.string.warn_tl494_r3) + " 5.0 nF", text(controller.get(), R.id.textView9));
    }

    @Test
    public void uc38ComputesTheFrequency() {
        Activity screen = Robolectric.buildActivity(ActivityUC38.class).setup().get();
        // 10 nF, 86 kOhm: 1.72 / (10 * 86 * 0.001) = 2 kHz
        calculate(screen, UC38, R.id.buttonUC, "10", "86");
        assertEquals(screen.getString(R.string.warn_tl494_freq1) + " 2.0 kHz", text(screen, R.id.textView6));
    }

    @Test
    public void uc38ModesMultipliersAndRanges() {
        ActivityController<ActivityUC38> controller = Robolectric.buildActivity(ActivityUC38.class).setup();
        Activity screen = controller.get();
        // This button halves the result: 10 nF and 86 kOhm now give 1.0 kHz.
        check(screen, R.id.radioButtonUC5);
        calculate(screen, UC38, R.id.buttonUC, "10", "86");
        assertEquals(screen.getString(R.string.warn_tl494_freq1) + " 1.0 kHz", text(screen, R.id.textView6));
        // out of range: the toast, and the last result stays
        calculate(screen, UC38, R.id.buttonUC, "10", "4");
        assertEquals(screen.getString(R.string.tv1_uc), toast());
        assertEquals(screen.getString(R.string.warn_tl494_freq1) + " 1.0 kHz", text(screen, R.id.textView6));

        check(screen, R.id.radioButtonUC4);
        // Solving for capacitance after the first button restores k = 1.72; the first label now
        // reads activity_uc38_fr.
        check(screen, R.id.radioButtonUC2);
        assertEquals(screen.getString(R.string.activity_uc38_fr), text(screen, R.id.textViewUC1));
        fill(screen, UC38, "2", "86");
        enter(screen, R.id.editTextUC2);
        // 1.72 / (2 * 86 * 0.001) = 10 nF.
        assertEquals(screen.getString(R.string.warn_tl494_r9) + " 10.0 nF", text(screen, R.id.textView6));
        // A first input of 0.5 is refused in this mode.
        calculate(screen, UC38, R.id.buttonUC, "0.5", "86");
        assertEquals(screen.getString(R.string.tv2_uc), toast());

        check(screen, R.id.radioButtonUC3);
        calculate(screen, UC38, R.id.buttonUC, "10", "2");
        // Solving for resistance: 1.72 / (10 * 2 * 0.001) = 86 kOhm.
        assertEquals(screen.getString(R.string.tv4_uc) + " 86.0 kOm", text(screen, R.id.textView6));
        // 600 is out of range here.
        calculate(screen, UC38, R.id.buttonUC, "10", "600");
        assertEquals(screen.getString(R.string.tv3_uc), toast());
        // "." cannot be parsed, so the fields-needed toast shows.
        calculate(screen, UC38, R.id.buttonUC, "10", ".");
        assertEquals(screen.getString(R.string.warn_put_edits), toast());

        controller.recreate();
        // After recreate, the first label reads activity_uc38_cap, with the resistance mode still
        // selected.
        assertEquals(screen.getString(R.string.activity_uc38_cap), text(controller.get(), R.id.textViewUC1));
    }
}
