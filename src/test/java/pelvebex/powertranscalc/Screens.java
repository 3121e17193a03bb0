package pelvebex.powertranscalc;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** Small helpers the screen tests share: fill fields, click, read lines and toasts. */
final class Screens {

    private Screens() {
    }

    /** Puts values[k] into the field ids[k]; null leaves a field as it is. */
    static void fill(Activity screen, int[] ids, String... values) {
        // Give one value per id, because fewer values than ids throws
        // ArrayIndexOutOfBoundsException.
        for (int k = 0; k < ids.length; k++) {
            if (values[k] != null) {
                ((TextView) screen.findViewById(ids[k])).setText(values[k]);
            }
        }
    }

    /**
     * This checks the button without a click, but the radio group's change listener still fires.
     */
    static void check(Activity screen, int radioButton) {
        ((RadioButton) screen.findViewById(radioButton)).setChecked(true);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Presses Enter in a field, as the soft keyboard would. */
    static void enter(Activity screen, int id) {
        // Only a key-down event is sent, so listeners that act on key-up see nothing.
        screen.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int colour(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }

    /** A result line as the screens build it: label, value and unit with spaces between. */
    static String line(Activity screen, int label, String value, int unit) {
        return screen.getString(label) + " " + value + " " + screen.getString(unit);
    }

    static String toast() {
        // This returns the latest toast even if an earlier step showed it, so a missing new toast
        // goes unnoticed.
        return ShadowToast.getTextOfLatestToast();
    }
}
