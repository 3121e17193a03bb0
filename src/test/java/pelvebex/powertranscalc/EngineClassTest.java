package pelvebex.powertranscalc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EngineClassTest {

    @Test
    public void windowFillByModeCountsTheFourthWindingWithItsOwnDiameter() {
        // only the fourth group: diameter 1 mm, one strand, one turn
        float[] win = new float[12];
        // Each winding group takes three slots; slots 9 to 11 are the fourth group's diameter,
        // strands and turns.
        win[9] = 1;
        win[10] = 1;
        win[11] = 1;
        // 0.785 * 1.35 over a 1 x 1 window
        assertEquals(1.06f, EngineClass.windowFillByMode(1, win, 0, 1, 1), 0f);
        // 1.35 over a hole of diameter 1
        assertEquals(1.35f, EngineClass.windowFillByMode(2, win, 1, 0, 0), 0f);
    }
}
