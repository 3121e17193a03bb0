/*
 * Drives the step-down and buck-boost screens through Robolectric with one set of fifteen inputs,
 * and checks the choke inductance, turns, currents, duty and induction against hand-worked values.
 * open picks the activity and sets the prefix that input, result, core and coreLine splice into
 * view id names, so open must run before any of them. calculate fills inputs 1 to 15 and presses
 * that screen's button, and with copies GOOD with one field replaced, so each refusal changes a
 * single input. Most checks loop over both screens and differ only in which result line carries
 * each quantity.
 */
package pelvebex.powertranscalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pelvebex.powertranscalc.Screens.colour;
import static pelvebex.powertranscalc.Screens.fill;
import static pelvebex.powertranscalc.Screens.line;
import static pelvebex.powertranscalc.Screens.text;
import static pelvebex.powertranscalc.Screens.toast;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The step-down and the buck-boost screens: same inputs, their own formulas. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    // a, b, c, d (mm), Vmin, Vmax, Vout (V), Iout (A), f (kHz), Ud (V), J (A/mm²), gap (mm),
    // AL (nH), B max (T), LIR (%)
    private static final String[] GOOD = {"10", "10", "10", "8", "20", "30", "12", "2", "50", "0.5",
            "5", "0.5", "251", "0.3", "30"};

    /**
     * Spliced into every id name, as in editTextSD1 or textViewSDRez6; it also decides which
     * activity open builds.
     */
    private static final String STEP_DOWN = "SD";
    private static final String BUCK_BOOST = "BS";

    /**
     * Kept so a test can recreate or destroy the activity and then read the new instance from
     * get().
     */
    private ActivityController<? extends Activity> controller;
    private Activity screen;
    /**
     * Set by open and read by every id builder below.
     */
    private String prefix;

    private void open(String kind) {
        prefix = kind;
        // setup() takes the activity through create, start and resume, so its views exist before
        // fill and click use them.
        controller = kind.equals(STEP_DOWN) ? Robolectric.buildActivity(ActivityStepDown.class).setup()
                : Robolectric.buildActivity(ActivityBuckStep.class).setup();
        screen = controller.get();
    }

    /**
     * Resolves ids by name at run time because the names depend on prefix; getIdentifier gives 0
     * for a name the resources lack.
     */
    private int id(String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /**
     * Inputs are numbered from 1 in the order of GOOD, so input(n) receives GOOD[n - 1].
     */
    private int input(int n) {
        return id("editText" + prefix + n);
    }

    /**
     * For example result(6) on the step-down screen resolves textViewSDRez6, its inductance line.
     */
    private int result(int n) {
        return id("textView" + prefix + "Rez" + n);
    }

    /**
     * Picks the core type by spinner position, then radio button 2 when AL is given or radio
     * button 1 when the gap is given.
     */
    private void core(int position, boolean inductanceFactorGiven) {
        ((Spinner) screen.findViewById(id(prefix.equals(STEP_DOWN) ? "spinnerSD" : "spinnerBS"))).setSelection(position);
        // Idling the main looper runs the selection work the spinner posts, so the new core type
        // applies before the radio button is checked and the inputs are filled.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.check(screen, id("radioButton" + prefix + (inductanceFactorGiven ? 2 : 1)));
    }

    private void calculate(String... values) {
        // Fifteen ids, the same length as GOOD and every array built from it.
        int[] ids = new int[15];
        for (int n = 1; n <= 15; n++) {
            ids[n - 1] = input(n);
        }
        fill(screen, ids, values);
        // The two screens name their calculate buttons differently, bSD and buttonBS.
        Screens.click(screen, id(prefix.equals(STEP_DOWN) ? "bSD" : "buttonBS"));
    }

    /**
     * field counts from 1, like input(n); with(15, "201") gives GOOD with LIR set to 201.
     */
    private static String[] with(int field, String value) {
        // Cloning keeps the shared GOOD unchanged for every later call and test.
        String[] values = GOOD.clone();
        values[field - 1] = value;
        return values;
    }

    /** The line that shows AL or the gap: the second result on one screen, the third on the other. */
    private int coreLine() {
        return result(prefix.equals(STEP_DOWN) ? 2 : 3);
    }

    @Test
    public void stepDownComputesTheChoke() {
        // In GOOD, Vout + Ud = 12 + 0.5 = 12.5 and Vmax + Ud = 30.5; 50 * 0.3 * 2 is f times LIR
        // times Iout.
        open(STEP_DOWN);
        calculate(GOOD);
        // L = (1 - 12.5 / 30.5) * 12.5 / (50 * 0.3 * 2) * 1.02 = 0.2508 mH
        assertEquals(line(screen, R.string.activity_fly_rez_14, "250.8", R.string.activity_fly_back_edit_text_ind_w2), text(screen, result(6)));
        // N = sqrt(0.2508 / 251) * 1000 = 31.6
        assertEquals(screen.getString(R.string.text_view15_rez_pt) + " 32", text(screen, result(5)));
        // Ipk = (30 - 12) * 12 / (30 * 0.2508 * 50) / 2 + 2
        assertEquals(line(screen, R.string.activity_fly_back_edit_text_8, "2.29", R.string.edit_text_hint_current_a), text(screen, result(8)));
        // Iin = 12 * 2 / 20
        assertEquals(line(screen, R.string.cursd, "1.2", R.string.edit_text_hint_current_a), text(screen, result(12)));
    }

    @Test
    public void buckBoostComputesTheChoke() {
        // Here 12.5 is Vout + Ud and 42.5 is Vmax + Vout + Ud = 30 + 12.5; 2 * 0.3 * 50 is Iout
        // times LIR times f.
        open(BUCK_BOOST);
        calculate(GOOD);
        // L = 12.5 * 30² / (2 * 0.3 * 50 * 42.5²) = 0.2076 mH
        assertEquals(line(screen, R.string.activity_fly_rez_14, "207.6", R.string.activity_fly_back_edit_text_ind_w2), text(screen, result(7)));
        // Turns: sqrt(0.2076 / 251) * 1000 = 28.76, shown as 29.
        assertEquals(screen.getString(R.string.text_view15_rez_pt) + " 29", text(screen, result(6)));
        // D = 12 / (30 + 12)
        assertEquals(screen.getString(R.string.activity_buck_boost_dc) + " 0.29", text(screen, result(13)));
        // B = 1.2386 * 10 * sqrt(251 * 0.2076) / 1000
        assertEquals(line(screen, R.string.activity_fly_back_edit_text_4, "0.089", R.string.edit_text_hint_induction), text(screen, result(5)));
    }

    @Test
    public void everyCoreTypeComputesWithinItsRules() {
        for (String kind : new String[]{STEP_DOWN, BUCK_BOOST}) {
            // Each kind gets a fresh activity, so both screens run every core case below from the
            // same start.
            open(kind);
            // E-core with AL given: gap = 1.256 * 1 / 251 * 100
            core(0, true);
            calculate(GOOD);
            // With AL given, coreLine shows the gap instead of AL.
            assertEquals(line(screen, R.string.activity_fly_back_text_view_gap, "0.5", R.string.edit_text_hint_size_mm), text(screen, coreLine()));

            // ring 30 x 10 x 10 mm: S = 20 * 10 / 200, mu = 40 * 1.57 / 0.5
            core(1, false);
            // S = (30 - 10) * 10 / 200 = 1.0 cm², the same area as the E-core, so the gap-given
            // ring reports AL 251.
            calculate(with(1, "30"));
            assertEquals(line(screen, R.string.text_view2_rez_pt, "1.0", R.string.text_sech), text(screen, result(1)));
            assertEquals(line(screen, R.string.activity_fly_back_text_view_ind_core, "251",
                    R.string.activity_fly_back_edit_text_ind_core), text(screen, coreLine()));
            // An outer size equal to the 10 mm inner size is refused; the first argument to
            // assertEquals names the screen that failed.
            calculate(with(1, "10"));
            assertEquals(kind, "D<d", toast());

            // ring with AL given
            core(1, true);
            // Area and AL match the E-core case, so the ring gives the same 0.5 mm gap.
            calculate(with(1, "30"));
            assertEquals(line(screen, R.string.activity_fly_back_text_view_gap, "0.5", R.string.edit_text_hint_size_mm), text(screen, coreLine()));

            // rod 50 x 10 mm: AL = 50 / (ln 5 - 0.818); a rod shorter than 2.5 diameters is refused
            core(2, false);
            calculate(with(1, "50"));
            // 50 / (1.609 - 0.818) = 63.2, shown as 63.
            assertEquals(line(screen, R.string.activity_fly_back_text_view_ind_core, "63",
                    R.string.activity_fly_back_edit_text_ind_core), text(screen, coreLine()));
            // 20 mm is only 2 diameters of 10 mm, below the 2.5 minimum.
            calculate(with(1, "20"));
            assertEquals(kind, "D<L 2.5", toast());
        }
    }

    @Test
    public void inputsOutsideTheRulesAreRefused() {
        for (String kind : new String[]{STEP_DOWN, BUCK_BOOST}) {
            open(kind);
            // Ud of 20 V equals Vmin, and that alone is refused: Ud must stay below Vmin.
            calculate(with(10, "20"));
            assertEquals(kind, "Ud < Vmin", toast());
            // LIR is refused on both sides, at 0.5 % here and 201 % next.
            calculate(with(15, "0.5"));
            assertEquals(kind, "1%<LIR<200%", toast());
            calculate(with(15, "201"));
            assertEquals(kind, "1%<LIR<200%", toast());
            // An empty Vout asks for every field to be filled.
            calculate(with(7, ""));
            assertEquals(kind, screen.getString(R.string.warn_put_edits), toast());
            // No run on this activity got past its checks, so the first result line was never
            // written.
            assertEquals(kind, "", text(screen, result(1)));
        }
    }

    @Test
    public void anInductionAboveTheLimitRecalculatesTheGap() {
        // step-down: AL = (0.1 * 1 / 2.287)² * 10000 * 0.95 / 0.2508 = 72, gap 1.256 / 72 * 100
        open(STEP_DOWN);
        calculate(with(14, "0.1"));
        // The corrected AL is written back into input 13 and its gap into input 12, so the inputs
        // then describe the corrected core.
        assertEquals("72", text(screen, input(13)));
        // 1.256 / 72 * 100 = 1.744 mm.
        assertEquals("1.744", text(screen, input(12)));
        // After the correction, 0.097 T is under the 0.1 T limit, so the line is not marked.
        assertEquals(line(screen, R.string.activity_fly_back_edit_text_4, "0.097", R.string.edit_text_hint_induction), text(screen, result(4)));

        // buck-boost: AL = (0.05 * 1 / 1.2386)² * 10000 * 0.95 / 0.2076 = 75
        open(BUCK_BOOST);
        calculate(with(14, "0.05"));
        assertEquals("75", text(screen, input(13)));
        // 1.256 / 75 * 100 = 1.675 mm.
        assertEquals("1.675", text(screen, input(12)));
        assertEquals(line(screen, R.string.activity_fly_back_edit_text_4, "0.049", R.string.edit_text_hint_induction), text(screen, result(5)));
    }

    /** A 5 x 5 mm E-core at 25 kHz with the given output current (A) and B max (T). */
    private static String[] smallCore(String current, String limit) {
        // Indices here count from 0: 0 and 1 are a and b, 7 the output current, 8 the frequency
        // and 13 B max.
        String[] values = GOOD.clone();
        values[0] = "5";
        values[1] = "5";
        values[7] = current;
        values[8] = "25";
        values[13] = limit;
        return values;
    }

    private void assertMarked(int line) {
        // Compares the line's text colour with my_clolor_textv3, the colour these screens give an
        // induction still above the limit.
        assertEquals(screen.getColor(R.color.my_clolor_textv3), colour(screen, line));
    }

    @Test
    public void aCorrectionStillAboveTheLimitRunsOnceAndIsMarked() {
        // step-down, 5 A: the corrected AL 4 still gives B above 0.2 T
        open(STEP_DOWN);
        calculate(smallCore("5", "0.2"));
        assertEquals("4", text(screen, input(13)));
        // 0.205 T is still above 0.2 T after the one correction, so the line is marked.
        assertEquals(line(screen, R.string.activity_fly_back_edit_text_4, "0.205", R.string.edit_text_hint_induction), text(screen, result(4)));
        assertMarked(result(4));
        // 10 A under 0.1 T would need an AL below 0.5: the correction keeps 1, not 0
        calculate(smallCore("10", "0.1"));
        assertEquals("1", text(screen, input(13)));
        // 0.145 T stays above 0.1 T even with AL held at 1.
        assertEquals(line(screen, R.string.activity_fly_back_edit_text_4, "0.145", R.string.edit_text_hint_induction), text(screen, result(4)));
        assertMarked(result(4));

        // buck-boost, 10 A: the corrected AL 2 still gives B above 0.1 T
        open(BUCK_BOOST);
        calculate(smallCore("10", "0.1"));
        assertEquals("2", text(screen, input(13)));
        // 0.101 T is just above the 0.1 T limit, so it is marked.
        assertEquals(line(screen, R.string.activity_fly_back_edit_text_4, "0.101", R.string.edit_text_hint_induction), text(screen, result(5)));
        assertMarked(result(5));
    }

    @Test
    public void inputsAndResultsAreKept() {
        for (String kind : new String[]{STEP_DOWN, BUCK_BOOST}) {
            open(kind);
            calculate(GOOD);
            // The inductance line is result 6 on the step-down screen and result 7 on the
            // buck-boost one.
            String inductance = text(screen, result(kind.equals(STEP_DOWN) ? 6 : 7));
            // recreate destroys and rebuilds the activity through its saved instance state, so the
            // result line must come back from that state.
            controller.recreate();
            // The old screen reference still points at the destroyed instance.
            screen = controller.get();
            assertEquals(kind, inductance, text(screen, result(kind.equals(STEP_DOWN) ? 6 : 7)));

            // Ending the activity outright leaves no instance state to pass on, so the inputs
            // checked next must come from something that outlives it.
            controller.pause().stop().destroy();
            // open builds a new controller and activity.
            open(kind);
            for (int n = 1; n <= 15; n++) {
                assertEquals(kind + n, GOOD[n - 1], text(screen, input(n)));
            }
        }
    }
}
