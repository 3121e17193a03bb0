/*
 * Launches MainActivity with the launcher's MAIN intent under Robolectric's native graphics. It
 * prints each menu row's text entry, then draws the window's decor view into a bitmap and writes
 * it as a PNG. It asserts nothing, so it fails only when launching, drawing or writing throws.
 */
package pelvebex.powertranscalc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Map;

/**
 * Starts the app as the launcher would, prints the menu and saves a screenshot to
 * target/main-screen.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        ListView list = activity.findViewById(R.id.listViewContentMain);
        for (int i = 0; i < list.getCount(); i++) {
            // Each adapter row has to be a Map with a text key; any other item type makes this
            // cast throw.
            System.out.println(i + ": " + ((Map<?, ?>) list.getItemAtPosition(i)).get("text"));
        }

        View screen = activity.getWindow().getDecorView();
        // setup() has already laid the window out, so width and height are nonzero; createBitmap
        // throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder has to exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
