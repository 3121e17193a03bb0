/*
 * Builds the app's start screen: a list of calculator entries, each joining a string from
 * items_menu with the image at the same index, and opens the matching screen when a row is tapped.
 * A preference flag stored per activity makes an info dialog appear on the first launch. The
 * options menu shows that dialog again on demand. A banner ad is loaded in onCreate and released
 * in onDestroy, so the bannerAd field links those two callbacks.
 */
package pelvebex.powertranscalc;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import layout.tl431layout.ActivityTL431;
import layout.tl494.ActivityTL494;

public class MainActivity extends AppCompatActivity {
    /**
     * Held as a field so onDestroy can reach the same view; it stays null if onCreate never got as
     * far as the lookup.
     */
    AdView bannerAd;

    /**
     * Reassigned on every read and write from getPreferences, so both helpers use this activity's
     * private preference file.
     */
    private SharedPreferences sPref;

    /**
     * Defaults to true when the key has never been stored, so a fresh install counts as not having
     * seen the message.
     */
    private boolean getMes() {
        sPref = getPreferences(MODE_PRIVATE);
        return (sPref.getBoolean("ALARM_MESSAGE", true));
    }

    private void putMes(boolean i) {
        sPref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor edit = sPref.edit();
        edit.putBoolean("ALARM_MESSAGE", i);
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // getMes call right after already sees the new value.
        edit.apply();
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the single button is the only
     * way to close it.
     */
    private void printDialog() {

        AlertDialog.Builder mess = new AlertDialog.Builder(this);
        mess.setMessage(R.string.mess)
                .setIcon(R.drawable.ic_error_outline_black_36dp)
                .setCancelable(false)

                .setNegativeButton("ОК",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });

        final AlertDialog alert = mess.create();
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The flag is cleared before the dialog appears, so the message shows once even if the
        // activity is closed before the button is pressed.
        if (getMes()) {
            putMes(false);
            printDialog();
        }
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        String[] listStr;
        // Indexed by the same i as listStr, so it needs at least as many entries as items_menu.
        // There are ten here, one per position from 0 to 9 in the click handler.
        int[] imageResources = {R.drawable.flyback1,
                R.drawable.stepdown,
                R.drawable.buckboost,
                R.drawable.tl431png1,
                R.drawable.tl494png,
                R.drawable.uc38xxpng,
                R.drawable.filter,
                R.drawable.choke,
                R.drawable.lm317t4,
                R.drawable.pt};

        ArrayList<Map<String, Object>> appList;
        Map<String, Object> map;
        ListView listView = (ListView) findViewById(R.id.listViewContentMain);

        listStr = getResources().getStringArray(R.array.items_menu);
        appList = new ArrayList<>(listStr.length);
        for (int i = 0; i < listStr.length; i++) {
            // A new map is made for each row; reusing one map would leave every row pointing at
            // the last item.
            map = new HashMap<>();
            map.put("text", listStr[i]);
            map.put("image", imageResources[i]);
            appList.add(map);
        }
        bannerAd = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        // from and to are parallel arrays: the "text" value goes to textViewItem and the "image"
        // resource id goes to imageView.
        String[] from = {"text", "image"};
        int[] to = {R.id.textViewItem, R.id.imageView};
        SimpleAdapter sa = new SimpleAdapter(this, appList, R.layout.item_list_view_content_main, from, to);
        listView.setAdapter(sa);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {
                Intent iii;

                // These values are list positions, tied to the order of items_menu and
                // imageResources. Reordering the menu means changing them together.
                final int POWERTRANS = 9;
                final int TL4XX = 4;
                final int CAPACITOR = 6;
                final int TL431 = 3;
                final int STEP_DOWN = 1;
                final int STEP_UP = 2;
                final int FLY_BACK = 0;
                final int REACTOR = 7;
                final int STAB_LIN = 8;
                final int UC38XX = 5;

                // A position with no matching case, such as one past 9, starts nothing.
                switch (position) {

                    case FLY_BACK:{
                        iii = new Intent(MainActivity.this, ActivityFlyBack.class);
                        startActivity(iii);
                        break;
                    }

                    case STEP_DOWN:
                    {
                        iii = new Intent(MainActivity.this, ActivityStepDown.class);
                        startActivity(iii);
                        break;
                    }

                    case STEP_UP:
                    {
                        iii = new Intent(MainActivity.this, ActivityBuckStep.class);
                        startActivity(iii);
                        break;
                    }

                    case TL431:
                    {
                        iii = new Intent(MainActivity.this, ActivityTL431.class);
                        startActivity(iii);
                        break;
                    }

                    case TL4XX:
                    {
                        iii = new Intent(MainActivity.this, ActivityTL494.class);
                        startActivity(iii);
                        break;
                    }

                    case UC38XX:
                    {
                        iii = new Intent(MainActivity.this, ActivityUC38.class);
                        startActivity(iii);
                        break;
                    }

                    case REACTOR:
                    {
                        iii = new Intent(MainActivity.this, ActivityReactor.class);
                        startActivity(iii);
                        break;
                    }

                    case CAPACITOR:
                    {
                        iii = new Intent(MainActivity.this, ActivityCapacitor.class);
                        startActivity(iii);
                        break;
                    }

                    case STAB_LIN:
                    {
                        iii = new Intent(MainActivity.this, ActivityLM3xx.class);
                        startActivity(iii);
                        break;
                    }

                    case POWERTRANS: {
                        iii = new Intent(MainActivity.this, ActivityPowerTrans.class);
                        // Started with startActivityForResult and request code 1, while every
                        // other entry uses startActivity.
                        startActivityForResult(iii, 1);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The dialog is shown for any selected menu item before the id is checked, settings
        // included.
        printDialog();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled, so it is not passed on to the
            // superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy frees the ad view's resources when the activity goes away.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
