/*
 * Computes winding figures for one of three core shapes and shows them in seventeen result views.
 * The spinner sets menuItem to 1, 2 or 3, swaps the picture and hides size D for shape 3. onClick
 * then checks and parses the eleven input fields and builds each result from the ones before it,
 * so its steps must stay in that order. Button6 and Enter on the last field both run the same
 * calculation. Inputs are written to the SharedPreferences file PrefPT in onDestroy and read back
 * in onCreate, while the result texts survive recreation through the instance-state bundle.
 */
package pelvebex.powertranscalc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityPowerTrans extends AppCompatActivity implements View.OnClickListener,  View.OnKeyListener,
        AdapterView.OnItemSelectedListener{
    private ImageView imageView;
    private Button button;
    private EditText editText1SizeA;
    private EditText editText2SizeB;
    private EditText editText3SizeC;
    private EditText editText4SizeD;
    private EditText editText5OutVol;
    private EditText editText6Current;
    private EditText editText7density;
    private EditText editText8Ind;
    private EditText editText9InVol;
    private EditText editText10Izo;
    private EditText editText11Fr;

    private TextView sizeD;

    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private TextView textView6;
    private TextView textView7;
    private TextView textView8;
    private TextView textView9;
    private TextView textView10;
    private TextView textView11;
    private TextView textView12;

    private TextView textView13;
    private TextView textView14;
    private TextView textView15;
    private TextView textView16;
    private TextView textView17;

    /**
     * Map keys that tie each spinner row's text and image to the views in SimpleAdapter; both are
     * final, so the constructor must assign them.
     */
    final String keyText, keyImage;

    /**
     * Current core shape: onItemSelected sets it to 1, 2 or 3 for spinner positions 0, 1 and 2. It
     * starts at 4, so a calculation before any selection parses size D, keeps the switch defaults
     * of 1 and uses mo as P_k.
     */
    private int menuItem;

    private Spinner spinner;

    private SharedPreferences sPref;

    /**
     * Stays true until the first onItemSelected call, so that call never clears the results.
     */
    private boolean restart;

    private AdView mAdView;
    public ActivityPowerTrans() {
        keyText = "text";
        keyImage = "image";
        menuItem = 4;
        restart = true;
    }


    /**
     * Puts each of the seventeen result views back to its bare label string, dropping the numbers;
     * the text colours set by onClick are left as they were.
     */
    private void del () {
        textView1.setText(R.string.text_view2_rez_pt);
        textView2.setText(R.string.text_view3_rez_pt);
        textView3.setText(R.string.text_view4_rez_pt);
        textView4.setText(R.string.text_view5_rez_pt);
        textView5.setText(R.string.text_view7_rez_pt);
        textView6.setText(R.string.text_view8_rez_pt);
        textView7.setText(R.string.text_view9_rez_pt);
        textView8.setText(R.string.text_view10_rez_pt);
        textView9.setText(R.string.text_view11_rez_pt);
        textView10.setText(R.string.text_view12_rez_pt);
        textView11.setText(R.string.text_view14_rez_pt);
        textView12.setText(R.string.text_view15_rez_pt);
        textView13.setText(R.string.text_view16_rez_pt);
        textView14.setText(R.string.text_view17_rez_pt);
        textView15.setText(R.string.text_view18_rez_pt);
        textView16.setText(R.string.text_view19_rez_pt);
        textView17.setText(R.string.text_view20_rez_pt);
    }

/// короче, тут идет обработка и вывод всего, расчеты
    @Override
    public void onClick(View view) {
        // Since && binds tighter than ||, the empty-or-"." test on size D only counts when
        // menuItem is not 3; any other field that is empty or just "." blocks the whole
        // calculation.
        if(editText1SizeA.getText().toString().length() == 0 ||  editText1SizeA.getText().toString().equals(".") ||
                editText2SizeB.getText().toString().length() == 0 || editText2SizeB.getText().toString().equals(".")||
                editText3SizeC.getText().toString().length() == 0 || editText3SizeC.getText().toString().equals(".")||
                (editText4SizeD.getText().toString().length() == 0 || editText4SizeD.getText().toString().equals(".")) && menuItem != 3 ||
                editText5OutVol.getText().toString().length() == 0  || editText5OutVol.getText().toString().equals(".")||
                editText6Current.getText().toString().length() == 0 || editText6Current.getText().toString().equals(".")||
                editText7density.getText().toString().length() == 0 || editText7density.getText().toString().equals(".")||
                editText8Ind.getText().toString().length() == 0 || editText8Ind.getText().toString().equals(".")||
                editText9InVol.getText().toString().length() == 0 || editText9InVol.getText().toString().equals(".")||
                editText10Izo.getText().toString().length() == 0 || editText10Izo.getText().toString().equals(".")||
                editText11Fr.getText().toString().length() == 0 || editText11Fr.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
        }
        else {
            float sa, sb, sc, sd, iv, ic, de, ind, iv0, izo, fr;
            sa = Float.parseFloat(editText1SizeA.getText().toString());
            sb = Float.parseFloat(editText2SizeB.getText().toString());
            sc = Float.parseFloat(editText3SizeC.getText().toString());
            // Shape 3 has no size D, so sd is set to 0 and the D field is never parsed.
            if (menuItem !=3) {
                sd = Float.parseFloat(editText4SizeD.getText().toString());
            } else {sd = 0;}
            iv = Float.parseFloat(editText5OutVol.getText().toString());
            ic = Float.parseFloat(editText6Current.getText().toString());
            de = Float.parseFloat(editText7density.getText().toString());
            ind = Float.parseFloat(editText8Ind.getText().toString());
            iv0 = Float.parseFloat(editText9InVol.getText().toString());
            izo = Float.parseFloat(editText10Izo.getText().toString());
            fr = Float.parseFloat(editText11Fr.getText().toString());

            // Every parsed value except izo must be above zero, with sd exempt for shape 3; fr
            // above 500 gets its own warning instead.
            if(sa <= 0 || sb <= 0 || sc <= 0 || (sd <= 0 && menuItem != 3) || iv <= 0 || ic <= 0 || de <= 0 || ind <= 0 || iv0 <= 0||
                    fr <= 0 ) {
                Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
            } else if (fr > 500) {
                Toast.makeText(this, getResources().getString(R.string.tv2_pt), Toast.LENGTH_SHORT).show();
            } else {

                float sech;
                if (menuItem != 3) {
                    // Shapes 1 and 2 use round(sa*sb); shape 3 rounds sa-sb before multiplying by
                    // sc/2. For example sa=20, sb=30 gives 600, and sa=60, sb=30, sc=20 gives 300;
                    // the next line divides by 100, giving 6.0 and 3.0.
                    sech = Math.round(sa*sb);
                } else {
                    sech = Math.round (sa-sb)*sc/2;
                }
                sech = sech/100;
                String text = getResources().getString(R.string.text_view2_rez_pt) + " " + sech + " " + getResources().getString(R.string.text_sech);
                textView1.setText(text);

                // Rounded to three decimals. With fr=50, ind=1.2 and sech=6, the divisor is
                // 1473.085, so v3 = 6.788.
                float v3 = 1E4f / (4.2624f * fr * ind * sech * 96E-2f);
                v3 = Math.round (v3*1E3f)/1E3f;
                text =  getResources().getString(R.string.text_view4_rez_pt) + " " + v3 + " " + getResources().getString(R.string.text_tv);
                textView3.setText(text);

                // v4 is v3*iv0 to one decimal: 6.788*220 = 1493.36, shown as 1493.4. The later
                // primary figures all start from v4.
                float v4 = Math.round(10f * v3 * iv0);
                v4 = v4/10f;
                text = getResources().getString(R.string.text_view7_rez_pt) + " " + v4;
                textView5.setText(text);

                // v5 = ic*iv/iv0 to two decimals, e.g. 2*12/220 = 0.109, which becomes 0.11.
                float v5 = ic * iv / iv0;
                v5 = Math.round(v5 * 1E2f) / 100f;
                text = getResources().getString(R.string.text_view8_rez_pt) + " " + v5 + " " + getResources().getString(R.string.edit_text_hint_current_a);
                textView6.setText(text);

                // v6 is the diameter of a circle whose area is v5/de, to three decimals: 0.11/2.5
                // = 0.044 gives 2*sqrt(0.014006) = 0.237.
                float v6 = Math.round(2E3 * Math.sqrt(v5 / de / Math.PI))/1E3f;
                text = getResources().getString(R.string.text_view9_rez_pt) + " " + v6 + " " + getResources().getString(R.string.edit_text_hint_size_mm);
                textView7.setText(text);

                // The default of 1 is only kept when menuItem is 4.
                float v7 = 1;
                switch (menuItem){
                    case 1:
                        // Shape 1: v4*v6*12/sd to one decimal. With v4=1493.4, v6=0.237 and sd=30
                        // this gives 141.57, which rounds to 142 and then becomes 14.2. Shape 2
                        // uses 1.15*5 in place of 1.2*10.
                        v7 = Math.round(v4 * v6 * 1.2f * 10f / sd);
                        v7 = v7 / 1E1f;
                        break;

                    case 2:
                        v7 = Math.round(v4 * v6 * 1.15f * 5f / sd);
                        v7 = v7 / 1E1f;
                        break;

                    case 3:
                        // wind layer by layer until all primary turns are placed
                        v7 = 1;
                        // Each pass takes away sect*pi/v6, where sect shrinks by v6 for each
                        // layer, and the count rises after the subtraction. With v4=100, sb=30 and
                        // v6=1, the first pass leaves 8.9 and the second goes below zero, so v7
                        // ends at 3. The loop also stops once sect reaches zero.
                        float turns = v4;
                        while (turns > 0) {
                            float sectForCount = sb - v6*v7;
                            if (sectForCount <= 0) {
                                break;
                            }
                            turns = (float) (turns - (sectForCount)*Math.PI/v6);
                            v7 = v7 + 1;
                        }
                        break;
                }

                text = getResources().getString(R.string.text_view10_rez_pt) + " " + v7;
                textView8.setText(text);

                // Again 1 only when menuItem is 4.
                float v8 = 1;
                switch (menuItem) {
                    case 1:
                        // The product is rounded to an integer and then divided by 100. Example
                        // with sa=20, sb=30, v4=1493.4 and factor 1.3: 10*1493.4*1.3 = 19414.2,
                        // shown as 194.14. Shape 2 uses 1.2, and shape 3 uses (sa-sb)/2+sc with
                        // 1.1.
                        v8 = (Math.round(0.1f * (sa+sb) * 2* v4 * 1.3f ))/1E2f;
                        break;
                    case 2:
                        v8 = (Math.round(0.1f * (sa+sb) * 2*v4 * 1.2f ))/1E2f;
                        break;
                    case 3:
                        v8 = (Math.round(0.1f * ((sa-sb)/2+sc) * 2*v4 * 1.1f ))/1E2f;
                        break;
                }
                text = getResources().getString(R.string.text_view11_rez_pt) + " " + v8 + " " + getResources().getString(R.string.text_len);
                textView9.setText(text);

                // load relative to the wire cross-section area
                float v9 = Math.round(v8 * 1.68 / (v6 * Math.PI * v6 / 4.0))/1E2f;
                text = getResources().getString(R.string.text_view12_rez_pt) + " " + v9 + " " + getResources().getString(R.string.hint_capacitor_load);
                textView10.setText(text);

                // v10 = ic*iv to two decimals, e.g. 24.0. P_k is compared with it further down.
                float v10 = Math.round(ic * iv * 1E2f)/1E2f;
                text = getResources().getString(R.string.text_view14_rez_pt) + " " + v10 + " " + getResources().getString(R.string.text_pow);
                textView11.setText(text);

                // Like v6, but built from ic directly and kept to two decimals: 2/2.5/pi =
                // 0.25465, and 2*sqrt of it is 1.01.
                float v11 = Math.round(2E2 * Math.sqrt(ic / de / Math.PI)) / 1E2f;
                text = getResources().getString(R.string.text_view16_rez_pt) + " " + v11 + " " + getResources().getString(R.string.edit_text_hint_size_mm);
                textView13.setText(text);


                // Math.round of a double returns long, so v12 is a long. The divisor takes a term
                // from iv0 that grows with v4, the winding length and ic over the v11 circle area,
                // scaled from mm² by 1E-6. In the running example this term is about 8.14, so
                // 179208/211.86 rounds to 846. Without it the result would be 814.6.
                long v12 = 0;
                if (menuItem != 3) {
                    v12 = Math.round( v4*iv*10f / (iv0 - 3.36f*v4*1E-11f * 1.3f*(sa+sb)*(ic/(1E-6f*Math.PI*v11*v11/4f))) );
                }  else {
                    v12 = Math.round(v4*iv*10f / (iv0 - 3.36f*v4*1E-11f * 1.3f * (sc+(sa- sb)/2f)*(ic/(1E-6f*Math.PI*v11*v11/4f))) );
                }

                // Tenths back to one decimal: 846 becomes 84.6. v12_2 drives every later secondary
                // figure.
                float v12_2 = v12/ 1E1f;
                text = getResources().getString(R.string.text_view15_rez_pt) + " " + v12_2;
                textView12.setText(text);


                // Same scheme as v7, using v12_2 and v11 in place of v4 and v6.
                float v13 = 1;
                switch (menuItem) {
                    case 1:               // e
                        v13 = Math.round(v12_2 * v11 * 1.2f * 10f / sd);
                        v13 = v13 / 1E1f;
                        break;

                    case 2:              // r
                        v13 = Math.round(v12_2 * v11 * 1.15f * 5f / sd);
                        v13 = v13 / 1E1f;
                        break;

                    case 3:
                        // secondary is wound over the primary layers
                        float innerSect = sb - v6*v7;
                        float turnsLeft = v12_2;
                        v13 = 1;
                        while (turnsLeft > 0) {
                            float sectForSecondary = innerSect - v11*v13;
                            if (sectForSecondary <= 0) {
                                break;
                            }
                            turnsLeft = (float) (turnsLeft - sectForSecondary*Math.PI/v11);
                            v13 = v13 + 1;
                        }
                        break;
                }

                text = getResources().getString(R.string.text_view17_rez_pt) + " " + v13;
                textView14.setText(text);


                // Same formula as v8, using v12_2; in the example, shape 1 gives 10*84.6*1.3,
                // which rounds to 1100, giving 11.0.
                float v14 = 1;
                switch (menuItem) {
                    case 1:
                        v14 = (Math.round(0.1f * (sa+sb) * 2* v12_2 * 1.3f))/1E2f;
                        break;
                    case 2:
                        v14 = (Math.round(0.1f * (sa+sb) * 2*v12_2* 1.2f ))/1E2f;
                        break;
                    case 3:
                        v14 = (Math.round(0.1f * ((sa-sb)/2+sc) * 2* v12_2 * 1.1f ))/1E2f;
                        break;
                }
                text = getResources().getString(R.string.text_view18_rez_pt) + " " + v14 + ' '  + getResources().getString(R.string.text_len);
                textView15.setText(text);

                // load relative to the wire cross-section area
                float v15 = Math.round(v14 * 1.68 / (v11 * Math.PI * v11 / 4.0))/1E2f;
                text = getResources().getString(R.string.text_view19_rez_pt) + " " + v15 + " " + getResources().getString(R.string.hint_capacitor_load);
                textView16.setText(text);

                // v16 = v12_2*iv0/v4*1.02 to two decimals: 84.6*220/1493.4 = 12.463, times 102
                // gives 1271, which becomes 12.71.
                float v16 = Math.round( (v12_2*iv0/v4 * 102f ))/1E2f;
                text = getResources().getString(R.string.text_view20_rez_pt) + " " + v16 + " " + getResources().getString(R.string.edit_text_hint_voltage_v);
                textView17.setText(text);


                // Both circle areas, pi*d²/4 times 1.1664 and times the count, plus an izo term.
                // Shapes 1 and 2 divide this by sc*sd, shape 3 by pi*sb²/4. Example for shape 1
                // with sc=20, sd=30 and izo=1: 76.84 + 79.06 + 30 = 185.9, and 185.9/600 gives mo
                // = 0.31.
                double moRaw;
                if (menuItem != 3) {
                    moRaw = (v4*Math.PI*v6*v6*1.1664f/4f  +  v12_2*Math.PI*v11*v11*1.1664f/4f  + izo*sd) /  (sc*sd);
                }  else {
                    moRaw = (v4*Math.PI*v6*v6 * 1.1664f/4f+ v12_2*Math.PI*v11*v11 * 1.1664f/4f + izo*(sb/2)*Math.PI)  /   (sb*sb*Math.PI/4);
                }
                float mo = Math.round(moRaw*1E3)/1E3f;
                // Colour bands: below 0.35 the first colour, from 0.35 up to 0.5 the second, and
                // from 0.5 the third plus the tv3_pt warning.
                if (mo >= 0.35  &&  mo < 0.5) {
                    textView4.setTextColor(getResources().getColor(R.color.my_clolor_textv2));
                } else if (mo >= 0.5) {
                    textView4.setTextColor(getResources().getColor(R.color.my_clolor_textv3));
                    Toast.makeText(ActivityPowerTrans.this, getResources().getString(R.string.tv3_pt), Toast.LENGTH_SHORT).show(); }
                else {
                    textView4.setTextColor(getResources().getColor(R.color.my_clolor_textv1));
                }
                text = getResources().getString(R.string.text_view5_rez_pt) + " " + mo;
                textView4.setText(text);

                float P_k_1;
                float P_k;
                switch (menuItem) {
                    case 1:
                        // The product is rounded to an integer and then divided by 10. Example
                        // inputs give 62145.8/190 = 327.08, then 327, then 32.7. Shape 2 uses 0.92
                        // and 192.
                        P_k_1 = sa * 0.9f * sb*sc*sd*1E-3f*4.44f * fr * de * ind * 0.3f * 96E-2f / 190;
                        P_k = Math.round(P_k_1 );
                        P_k = P_k /1E1f;
                        break;
                    case 2:
                        P_k_1 = sa * 0.92f * sb*sc*sd*1E-3f*4.44f * fr * de * ind * 0.3f * 96E-2f / 192;
                        P_k = Math.round(P_k_1);
                        P_k = P_k /1E1f;
                        break;
                    case 3:
                        // Shape 3 uses sech and pi*sb²/4 in place of the sa, sb, sc and sd
                        // product.
                        P_k = Math.round(sech * 0.95f * (sb*sb*Math.PI/4) * 1E-1f * 4.44f * fr * de*ind *3E-1f * 96E-2f / 195);
                        P_k = P_k/1E1f;
                        break;
                    default:
                        // Only reached while menuItem is still 4, so mo stands in for the compared
                        // value.
                        P_k = mo;
                }
                // When P_k is below v10, textView2 and textView11 both take the third colour and
                // tv4_pt is shown. In the example 32.7 is not below 24, so both keep the first
                // colour.
                if (P_k < v10) {
                    textView2.setTextColor(getResources().getColor(R.color.my_clolor_textv3));
                    textView11.setTextColor(getResources().getColor(R.color.my_clolor_textv3));
                    Toast.makeText(ActivityPowerTrans.this, getResources().getString(R.string.tv4_pt), Toast.LENGTH_SHORT).show();
                } else {
                    textView2.setTextColor(getResources().getColor(R.color.my_clolor_textv1));
                    textView11.setTextColor(getResources().getColor(R.color.my_clolor_textv1));
                }

                text = getResources().getString(R.string.text_view3_rez_pt) + " " + P_k + " " + getResources().getString(R.string.text_pow2);
                textView2.setText(text);

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_trans);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Inflated from the layout; onDestroy releases it.
        mAdView = (AdView)findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Taps on button6 run onClick, the calculation.
        button = (Button) findViewById(R.id.button6);
        button.setOnClickListener(this);
        // Re-armed on every creation, so the first spinner callback after a rotation does not wipe
        // the results restored from the bundle.
        restart = true;

        sizeD = (TextView) findViewById(R.id.textViewPT4);
        editText1SizeA = (EditText) findViewById(R.id.editTextPT1);
        editText2SizeB = (EditText) findViewById(R.id.editTextPT2);
        editText3SizeC = (EditText) findViewById(R.id.editTextPT3);
        editText4SizeD = (EditText) findViewById(R.id.editTextPT4);
        editText5OutVol = (EditText) findViewById(R.id.editTextPT5);
        editText6Current = (EditText) findViewById(R.id.editTextPT6);
        editText7density = (EditText) findViewById(R.id.editTextPT7);
        editText8Ind = (EditText) findViewById(R.id.editTextPT8);
        editText9InVol = (EditText) findViewById(R.id.editTextPT9);
        editText10Izo = (EditText) findViewById(R.id.editTextPT10);
        editText11Fr = (EditText) findViewById(R.id.editTextPT11);
        // Only the last input field has the key listener, and onKey checks that id as well.
        editText11Fr.setOnKeyListener( this );

        textView1 = (TextView) findViewById(R.id.textViewPTOut1);
        textView2 = (TextView) findViewById(R.id.textViewPTOut2);
        textView3 = (TextView) findViewById(R.id.textViewPTOut3);
        textView4 = (TextView) findViewById(R.id.textViewPTOut4);
        textView5 = (TextView) findViewById(R.id.textViewPTOut5);
        textView6 = (TextView) findViewById(R.id.textViewPTOut6);
        textView7 = (TextView) findViewById(R.id.textViewPTOut7);
        textView8 = (TextView) findViewById(R.id.textViewPTOut8);
        textView9 = (TextView) findViewById(R.id.textViewPTOut9);
        textView10 = (TextView) findViewById(R.id.textViewPTOut10);
        textView11 = (TextView) findViewById(R.id.textViewPTOut11);
        textView12 = (TextView) findViewById(R.id.textViewPTOut12);
        textView13 = (TextView) findViewById(R.id.textViewPTOut13);
        textView14 = (TextView) findViewById(R.id.textViewPTOut14);
        textView15 = (TextView) findViewById(R.id.textViewPTOut15);
        textView16 = (TextView) findViewById(R.id.textViewPTOut16);
        textView17 = (TextView) findViewById(R.id.textViewPTOut17);


        spinner = (Spinner) findViewById(R.id.spinnerPowerTrans);
        spinner.setOnItemSelectedListener(this);

        // Indexed by the same i as the string array, so spinner_p_trans must have no more than
        // three entries. Their order matches positions 0 to 2 in onItemSelected.
        int []image = {R.drawable.spinner_e, R.drawable.spinner_r, R.drawable.spinner_ring};
        String [] text = getResources().getStringArray(R.array.spinner_p_trans);

        imageView = (ImageView) findViewById(R.id.imageView10);

        // One map per spinner row, holding the text under keyText and the drawable id under
        // keyImage.
        List content = new ArrayList(text.length);
        Map<String, Object> map;
        for(int i = 0; i < text.length; i++) {
            map = new HashMap<>();
            map.put(keyText, text[i]);
            map.put(keyImage, image[i]);
            content.add(map);
        }

        // SimpleAdapter binds keyText to textViewSpinner and keyImage to imageViewSpinner in each
        // row of spinner_power_trans.
        SimpleAdapter commonAdapter = new SimpleAdapter(this, content, R.layout.spinner_power_trans,
                new String[] {keyText, keyImage}, new int[] {R.id.textViewSpinner, R.id.imageViewSpinner});

        spinner.setAdapter(commonAdapter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must come after the EditTexts are looked up, since loadText writes into them.
        loadText();
    }

    /**
     * Keys edit1 to edit11 map to the eleven fields in order. A missing key gives "", which leaves
     * the field empty, so onClick asks for input.
     */
    private void loadText() {
        sPref = getSharedPreferences("PrefPT", MODE_PRIVATE);
        String text  = sPref.getString("edit1","");
        editText1SizeA.setText(text );
        text  = sPref.getString("edit2","");
        editText2SizeB.setText(text );
        text  = sPref.getString("edit3","");
        editText3SizeC.setText(text );
        text  = sPref.getString("edit4","");
        editText4SizeD.setText(text );
        text  = sPref.getString("edit5","");
        editText5OutVol.setText(text );
        text  = sPref.getString("edit6","");
        editText6Current.setText(text );
        text  = sPref.getString("edit7","");
        editText7density.setText(text );
        text  = sPref.getString("edit8","");
        editText8Ind.setText(text );
        text  = sPref.getString("edit9","");
        editText9InVol.setText(text );
        text  = sPref.getString("edit10","");
        editText10Izo.setText(text );
        text  = sPref.getString("edit11","");
        editText11Fr.setText(text );

    }

    /**
     * Uses the same PrefPT keys as loadText; apply() queues the write without blocking the caller.
     */
    private void saveText() {
        String text = editText1SizeA.getText().toString();
        sPref = getSharedPreferences("PrefPT", MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString("edit1",text );

        text = editText2SizeB.getText().toString();
        editor.putString("edit2",text );
        text = editText3SizeC.getText().toString();
        editor.putString("edit3",text );
        text = editText4SizeD.getText().toString();
        editor.putString("edit4",text );
        text = editText5OutVol.getText().toString();
        editor.putString("edit5",text );
        text = editText6Current.getText().toString();
        editor.putString("edit6",text );
        text = editText7density.getText().toString();
        editor.putString("edit7",text );
        text = editText8Ind.getText().toString();
        editor.putString("edit8",text );
        text = editText9InVol.getText().toString();
        editor.putString("edit9",text );
        text = editText10Izo.getText().toString();
        editor.putString("edit10",text );
        text = editText11Fr.getText().toString();
        editor.putString("edit11",text );
        editor.apply();
    }

    /**
     * Releases the ad view if it was set, then stores the current inputs for the next onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        saveText();
    }

    /**
     * Positions 0 to 2 map to menuItem 1 to 3, so menuItemSpinner+1 is the new shape, compared
     * here with the current one. Any other position leaves the shape and views unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int menuItemSpinner, long l) {
        Log.d("Log1", "oninem");
        // After creation or rotation the spinner may report its position more than once. Skipping
        // del() on the first call and on a repeat of the same core type keeps the restored results.
        if (!restart && menuItemSpinner + 1 != menuItem) {
            del();
        }
        restart = false;
        switch (menuItemSpinner){
            case 0:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.trans_e));
                menuItem = 1;
                sizeD.setVisibility(View.VISIBLE);
                editText4SizeD.setVisibility(View.VISIBLE);
                break;
            case 1:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.trans_r));
                menuItem = 2;
                sizeD.setVisibility(View.VISIBLE);
                editText4SizeD.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.trans_ring));
                menuItem = 3;
                // INVISIBLE hides size D for shape 3 but keeps its space in the layout.
                sizeD.setVisibility(View.INVISIBLE);
                editText4SizeD.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Enter pressed down in editTextPT11 runs the same calculation as the button. Returning false
     * lets the event go on to its usual handling.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (view.getId() == R.id.editTextPT11)) {
            onClick(button);
        }
        return false;
    }

    /**
     * Nothing happens, so menuItem keeps the last shape.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Stores the seventeen result texts under text1 to text17; their colours are not stored.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("text1", textView1.getText().toString());
        savedInstanceState.putString("text2", textView2.getText().toString());
        savedInstanceState.putString("text3", textView3.getText().toString());
        savedInstanceState.putString("text4", textView4.getText().toString());
        savedInstanceState.putString("text5", textView5.getText().toString());
        savedInstanceState.putString("text6", textView6.getText().toString());
        savedInstanceState.putString("text7", textView7.getText().toString());
        savedInstanceState.putString("text8", textView8.getText().toString());
        savedInstanceState.putString("text9", textView9.getText().toString());
        savedInstanceState.putString("text10", textView10.getText().toString());
        savedInstanceState.putString("text11", textView11.getText().toString());
        savedInstanceState.putString("text12", textView12.getText().toString());
        savedInstanceState.putString("text13", textView13.getText().toString());
        savedInstanceState.putString("text14", textView14.getText().toString());
        savedInstanceState.putString("text15", textView15.getText().toString());
        savedInstanceState.putString("text16", textView16.getText().toString());
        savedInstanceState.putString("text17", textView17.getText().toString());
        Log.d("Log1", "onsave");
    }

    /**
     * Reads back the keys written by onSaveInstanceState into the same views. The restart flag
     * then stops the spinner's first callback from clearing them.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        textView1.setText(savedInstanceState.getString("text1"));
        textView2.setText(savedInstanceState.getString("text2"));
        textView3.setText(savedInstanceState.getString("text3"));
        textView4.setText(savedInstanceState.getString("text4"));
        textView5.setText(savedInstanceState.getString("text5"));
        textView6.setText(savedInstanceState.getString("text6"));
        textView7.setText(savedInstanceState.getString("text7"));
        textView8.setText(savedInstanceState.getString("text8"));
        textView9.setText(savedInstanceState.getString("text9"));
        textView10.setText(savedInstanceState.getString("text10"));
        textView11.setText(savedInstanceState.getString("text11"));
        textView12.setText(savedInstanceState.getString("text12"));
        textView13.setText(savedInstanceState.getString("text13"));
        textView14.setText(savedInstanceState.getString("text14"));
        textView15.setText(savedInstanceState.getString("text15"));
        textView16.setText(savedInstanceState.getString("text16"));
        textView17.setText(savedInstanceState.getString("text17"));
        Log.d("Log1", "onrestore");
    }
}
