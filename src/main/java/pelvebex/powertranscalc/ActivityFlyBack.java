/*
 * Calculates a transformer design from fourteen numeric inputs plus one mode-specific input, and
 * shows the results in a set of text views. onCreate finds the views, builds a two-row image
 * spinner and refills the inputs from the preferences file PrefFB. Pressing the button, or Enter
 * in either mode field, runs onClick, which validates and parses the inputs, passes them through
 * EngineClass formulas and writes each result into its view. The radio group decides whether
 * editText18 or editText19 supplies the core input; onClick reads the same checked id. When the
 * computed induction reaches input e, onClick rewrites both mode fields and runs itself once more,
 * guarded by coreCorrected. Results survive recreation through the instance-state bundle, and
 * inputs persist through SharedPreferences written in onDestroy.
 */
package pelvebex.powertranscalc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own listener for the button, the Enter key, the spinner and the radio group,
 * so every callback works on the same view fields declared below.
 */
public class ActivityFlyBack extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Input fields, named after the view ids editTextFB1 to FB19; onClick parses the fourteen
     * fields other than editText18 and editText19 into a to n in declaration order, and
     * onCheckedChanged shows only one of those two mode fields at a time.
     */
    private EditText editText1, editText2, editText3, editText4,
            editText6, editText7, editText8, editText9, editText10, editText11, editText12, editText13, editText15, editText17,
            editText18, editText19;

    /**
     * Result views, written only by onClick and carried across recreation under the keys text1 to
     * text19 that match their numbers.
     */
    private TextView textView1, textView2, textView3, textView4, textView5, textView6, textView8, textView9, textView10,
            textView13, textView14, textView15, textView16, textView17, textView18, textView19;

    private Button button;

    private ImageView imageView;
    private RadioGroup radioGroup;
    private Spinner spinner;

    /**
     * Reassigned on every call to loadText and saveText, both of which open the private file
     * PrefFB, so the keys edit1 to edit19 must stay the same in the two methods.
     */
    private SharedPreferences sPref;

    /**
     * Map keys that link each spinner row to the from array in onCreate; SimpleAdapter puts the
     * value under the text key into textViewSpinner and the image value into imageViewSpinner,
     * pairing by position.
     */
    private final String ATTRIBUTE_NAME_TEXT = "text";
    private final String ATTRIBUTE_NAME_IMAGE = "image";

    private AdView mAdView;
    private boolean coreCorrected; // true while onClick runs again with the corrected core

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_back);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar makes this toolbar the bar that getSupportActionBar returns further
        // down, where the up button is enabled.
        setSupportActionBar(toolbar);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        button = (Button) this.findViewById(R.id.buttonFB);
        button.setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.imageView8);

        editText1 = (EditText) this.findViewById(R.id.editTextFB1);
        editText2 = (EditText) this.findViewById(R.id.editTextFB2);
        editText3 = (EditText) this.findViewById(R.id.editTextFB3);
        editText4 = (EditText) this.findViewById(R.id.editTextFB4);
        editText6 = (EditText) this.findViewById(R.id.editTextFB6);
        editText7 = (EditText) this.findViewById(R.id.editTextFB7);
        editText8 = (EditText) this.findViewById(R.id.editTextFB8);
        editText9 = (EditText) this.findViewById(R.id.editTextFB9);
        editText10 = (EditText) this.findViewById(R.id.editTextFB10);
        editText11 = (EditText) this.findViewById(R.id.editTextFB11);
        editText12 = (EditText) this.findViewById(R.id.editTextFB12);
        editText13 = (EditText) this.findViewById(R.id.editTextFB13);
        editText15 = (EditText) this.findViewById(R.id.editTextFB15);
        editText17 = (EditText) this.findViewById(R.id.editTextFB17);
        editText18 = (EditText) this.findViewById(R.id.editTextFB18);
        editText19 = (EditText) this.findViewById(R.id.editTextFB19);
        // Only the two mode fields get the key listener, so Enter runs the calculation from them
        // and from no other input.
        editText18.setOnKeyListener(this);
        editText19.setOnKeyListener(this);

        textView1 = (TextView) this.findViewById(R.id.textViewFBRez1);
        textView2 = (TextView) this.findViewById(R.id.textViewFBRez2);
        textView3 = (TextView) this.findViewById(R.id.textViewFBRez3);
        textView4 = (TextView) this.findViewById(R.id.textViewFBRez4);
        textView5 = (TextView) this.findViewById(R.id.textViewFBRez5);
        textView6 = (TextView) this.findViewById(R.id.textViewFBRez6);
        textView8 = (TextView) this.findViewById(R.id.textViewFBRez8);
        textView9 = (TextView) this.findViewById(R.id.textViewFBRez9);
        textView10 = (TextView) this.findViewById(R.id.textViewFBRez10);
        textView13 = (TextView) this.findViewById(R.id.textViewFBRez13);
        textView14 = (TextView) this.findViewById(R.id.textViewFBRez14);
        textView15 = (TextView) this.findViewById(R.id.textViewFBRez15);
        textView16 = (TextView) this.findViewById(R.id.textViewFBRez16);
        textView17 = (TextView) this.findViewById(R.id.textViewFBRez17);
        textView18 = (TextView) this.findViewById(R.id.textViewFBRez18);
        textView19 = (TextView) findViewById(R.id.textViewFBRez19);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroupFB);
        radioGroup.setOnCheckedChangeListener(this);

        spinner = (Spinner) findViewById(R.id.spinnerFB);
        spinner.setOnItemSelectedListener(this);

        // The loop reads img[i] for each string, and img holds two entries, so the spinner_f_back
        // array must have at most two items; onItemSelected also handles only positions 0 and 1.
        int[] img = {R.drawable.spinner_e, R.drawable.spinner_r};
        String[] text = getResources().getStringArray(R.array.spinner_f_back);
        ArrayList<Map<String, Object>> data = new ArrayList<>(text.length);
        Map<String, Object> m;
        for (int i = 0; i < text.length; i++) {
            m = new HashMap<>();
            m.put(ATTRIBUTE_NAME_TEXT, text[i]);
            m.put(ATTRIBUTE_NAME_IMAGE, img[i]);
            data.add(m);
        }

        String[] from = {ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_IMAGE};
        int[] to = {R.id.textViewSpinner, R.id.imageViewSpinner};
        SimpleAdapter adapterForSpinner = new SimpleAdapter(this, data,
                R.layout.spinner_power_trans, from, to);

        spinner.setAdapter(adapterForSpinner);

        android.support.v7.app.ActionBar titleActionBar = getSupportActionBar();
        titleActionBar.setDisplayHomeAsUpEnabled(true);

        // Runs last because it writes into the EditTexts found above; on a first launch every key
        // is missing, the fields stay blank, and onClick warns until they are filled.
        this.loadText();

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to the key-down half of Enter, so one press runs one calculation rather than
        // two.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN) &&
                (v.getId() == R.id.editTextFB19 || v.getId() == R.id.editTextFB18)) {
            // The method returns false in every case, so the key event is not consumed and the
            // field still gets its own handling.
            onClick(button);
        } return false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the result views are saved here, because the inputs are kept in SharedPreferences
        // instead; each key must match the one read in onRestoreInstanceState.
        savedInstanceState.putString("text1", textView1.getText().toString());
        savedInstanceState.putString("text2", textView2.getText().toString());
        savedInstanceState.putString("text3", textView3.getText().toString());
        savedInstanceState.putString("text4", textView4.getText().toString());
        savedInstanceState.putString("text5", textView5.getText().toString());
        savedInstanceState.putString("text6", textView6.getText().toString());
        savedInstanceState.putString("text8", textView8.getText().toString());
        savedInstanceState.putString("text9", textView9.getText().toString());
        savedInstanceState.putString("text10", textView10.getText().toString());
        savedInstanceState.putString("text13", textView13.getText().toString());
        savedInstanceState.putString("text14", textView14.getText().toString());
        savedInstanceState.putString("text15", textView15.getText().toString());
        savedInstanceState.putString("text16", textView16.getText().toString());
        savedInstanceState.putString("text17", textView17.getText().toString());
        savedInstanceState.putString("text18", textView18.getText().toString());
        savedInstanceState.putString("text19", textView19.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so these restored results replace whatever the freshly built views
        // held.
        textView1.setText(savedInstanceState.getString("text1"));
        textView2.setText(savedInstanceState.getString("text2"));
        textView3.setText(savedInstanceState.getString("text3"));
        textView4.setText(savedInstanceState.getString("text4"));
        textView5.setText(savedInstanceState.getString("text5"));
        textView6.setText(savedInstanceState.getString("text6"));
        textView8.setText(savedInstanceState.getString("text8"));
        textView9.setText(savedInstanceState.getString("text9"));
        textView10.setText(savedInstanceState.getString("text10"));
        textView13.setText(savedInstanceState.getString("text13"));
        textView14.setText(savedInstanceState.getString("text14"));
        textView15.setText(savedInstanceState.getString("text15"));
        textView16.setText(savedInstanceState.getString("text16"));
        textView17.setText(savedInstanceState.getString("text17"));
        textView18.setText(savedInstanceState.getString("text18"));
        textView19.setText(savedInstanceState.getString("text19"));

    }

    private void loadText() {
        sPref = getSharedPreferences("PrefFB", MODE_PRIVATE);
        // An empty string is the default for a missing key, which leaves the field blank.
        editText1.setText(sPref.getString("edit1", ""));
        editText2.setText(sPref.getString("edit2", ""));
        editText3.setText(sPref.getString("edit3", ""));
        editText4.setText(sPref.getString("edit4", ""));
        editText6.setText(sPref.getString("edit6", ""));
        editText7.setText(sPref.getString("edit7", ""));
        editText8.setText(sPref.getString("edit8", ""));
        editText9.setText(sPref.getString("edit9", ""));
        editText10.setText(sPref.getString("edit10", ""));
        editText11.setText(sPref.getString("edit11", ""));
        editText12.setText(sPref.getString("edit12", ""));
        editText13.setText(sPref.getString("edit13", ""));
        editText15.setText(sPref.getString("edit15", ""));
        editText17.setText(sPref.getString("edit17", ""));
        editText18.setText(sPref.getString("edit18", ""));
        editText19.setText(sPref.getString("edit19", ""));
    }

    /**
     * Called from onDestroy, so inputs are written each time the activity is destroyed, including
     * on configuration changes.
     */
    private void saveText() {
        sPref = getSharedPreferences("PrefFB", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString("edit1", editText1.getText().toString());
        ed.putString("edit2", editText2.getText().toString());
        ed.putString("edit3", editText3.getText().toString());
        ed.putString("edit4", editText4.getText().toString());
        ed.putString("edit6", editText6.getText().toString());
        ed.putString("edit7", editText7.getText().toString());
        ed.putString("edit8", editText8.getText().toString());
        ed.putString("edit9", editText9.getText().toString());
        ed.putString("edit10", editText10.getText().toString());
        ed.putString("edit11", editText11.getText().toString());
        ed.putString("edit12", editText12.getText().toString());
        ed.putString("edit13", editText13.getText().toString());
        ed.putString("edit15", editText15.getText().toString());
        ed.putString("edit17", editText17.getText().toString());
        ed.putString("edit18", editText18.getText().toString());
        ed.putString("edit19", editText19.getText().toString());
        // apply() commits in the background and reports no failure to the caller.
        ed.apply();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Shows exactly one mode field; INVISIBLE rather than GONE keeps the hidden field's space
        // in the layout, and any other id leaves both fields as they are.
        switch (checkedId) {
            case R.id.radioButtonFB1:
                editText18.setVisibility(View.VISIBLE);
                editText19.setVisibility(View.INVISIBLE);
                break;
            case R.id.radioButtonFB2:
                editText18.setVisibility(View.INVISIBLE);
                editText19.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Rejects empty text and a lone dot in each shared input before anything is parsed, since
        // Float.parseFloat throws on both.
        if (editText1.getText().toString().length() == 0 || editText1.getText().toString().equals(".") ||
                editText2.getText().toString().length() == 0 || editText2.getText().toString().equals(".") ||
                editText3.getText().toString().length() == 0 || editText3.getText().toString().equals(".") ||
                editText4.getText().toString().length() == 0 || editText4.getText().toString().equals(".") ||
                editText6.getText().toString().length() == 0 || editText6.getText().toString().equals(".") ||
                editText7.getText().toString().length() == 0 || editText7.getText().toString().equals(".") ||
                editText8.getText().toString().length() == 0 || editText8.getText().toString().equals(".") ||
                editText9.getText().toString().length() == 0 || editText9.getText().toString().equals(".") ||
                editText10.getText().toString().length() == 0 || editText10.getText().toString().equals(".") ||
                editText11.getText().toString().length() == 0 || editText11.getText().toString().equals(".") ||
                editText12.getText().toString().length() == 0 || editText12.getText().toString().equals(".") ||
                editText13.getText().toString().length() == 0 || editText13.getText().toString().equals(".") ||
                editText15.getText().toString().length() == 0 || editText15.getText().toString().equals(".") ||
                editText17.getText().toString().length() == 0 || editText17.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();

        } else if ((editText18.getText().toString().length() == 0 || editText18.getText().toString().equals(".")) &&
                radioGroup.getCheckedRadioButtonId() == R.id.radioButtonFB1) {

            // Reached when the shared inputs pass but the field for the checked mode is empty or a
            // dot; the field of the other mode is never checked and may stay blank.
            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();

        } else if ((editText19.getText().toString().length() == 0 || editText19.getText().toString().equals("."))
                && radioGroup.getCheckedRadioButtonId() == R.id.radioButtonFB2) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();

        } else {

            float a = Float.parseFloat(editText1.getText().toString());
            float b = Float.parseFloat(editText2.getText().toString());
            float c = Float.parseFloat(editText3.getText().toString());
            float d = Float.parseFloat(editText4.getText().toString());
            float e = Float.parseFloat(editText6.getText().toString());
            float f = Float.parseFloat(editText7.getText().toString());
            float g = Float.parseFloat(editText8.getText().toString());
            float h = Float.parseFloat(editText9.getText().toString());
            float i = Float.parseFloat(editText10.getText().toString());
            float j = Float.parseFloat(editText11.getText().toString());
            float k = Float.parseFloat(editText12.getText().toString());
            float l = Float.parseFloat(editText13.getText().toString());
            float m = Float.parseFloat(editText15.getText().toString());
            float n = Float.parseFloat(editText17.getText().toString());
            // Both start at 1, so whichever mode value is not parsed below keeps 1 when it is
            // passed on.
            float fb18 = 1, fb19 = 1;

            // Zero in any input except m stops with a warning; m may be zero, which makes inU
            // equal to j.
            if (a == 0 || b == 0 || c == 0 || d == 0 || e == 0 ||
                    f == 0 || g == 0 || h == 0 || i == 0 || j == 0 || k == 0 || l == 0 || n == 0) {
                Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
            } else {
                // Requires f ≤ g ≤ h; equal values pass.
                if (f > g || g > h || f > h) {
                    Toast.makeText(this, "vMin<vNom<vMax !", Toast.LENGTH_SHORT).show();
                } else {

                    // kHalf is 1.414 × h and diffU is l − kHalf − 100; for h = 250 and l = 480,
                    // kHalf = 353.5 and diffU = 26.5.
                    float kHalf = 1.414f * h;
                    float diffU = l - kHalf - 100;

                    // A margin under 50 raises l in its field to kHalf + 160 and stops; with the
                    // numbers above editText13 becomes 513, and the next press gives diffU = 59.5,
                    // which passes.
                    if (diffU < 50) {
                        editText13.setText("" + (int) (kHalf + 160));
                        Toast.makeText(this, getResources().getString(R.string.warn_fly_input_vol), Toast.LENGTH_SHORT).show();
                        return;

                    } else if ((editText18.getText().toString().length() != 0 || !(editText18.getText().toString().equals("."))) &&
                            radioGroup.getCheckedRadioButtonId() == R.id.radioButtonFB1) {
                        // With radio button FB1 checked fb18 comes from editText18, whose text the
                        // validation above already required; otherwise fb19 is parsed from
                        // editText19 and fb18 stays 1.
                        fb18 = Float.parseFloat(editText18.getText().toString());
                        if (fb18 > 0) {
                            fb19 = (float) 1;
                        }
                    } else {
                        fb19 = Float.parseFloat(editText19.getText().toString());
                    }

                    // indMax first holds diffU / inU and is later reused for the capped primary
                    // inductance, two currents and the final fill value, so each use reads only
                    // the value assigned just before it.
                    float inU = j + m;
                    float inU2 = inU * k;

                    float indMax = diffU / inU;

                    // coreArea feeds the permeability, inductance factor, gap and induction steps
                    // below at full precision; only the rounded copy is displayed.
                    float coreArea = EngineClass.coreAreaByType(1, a, b, 0);

                    // Dividing by 100f keeps the division in float: 1.2345 becomes 123.45, rounds
                    // to 123, then 1.23.
                    float coreAreaRounded = Math.round(coreArea * 100) / 100f;
                    String text1 = getResources().getString(R.string.text_view2_rez_pt) + " "
                            + coreAreaRounded + " " + getResources().getString(R.string.text_sech);
                    textView1.setText(text1);

                    // fb18 is passed in both modes; in mode FB2 it is the default 1.
                    float permeability = EngineClass.effectivePermeabilityByType(1, a, 0, c, d, fb18);
                    String text3 = getResources().getString(R.string.activity_fly_back_edit_text_3) + " " + (int) permeability;
                    textView3.setText(text3);

                    String text2;
                    // Starts as fb19, the value entered in mode FB2; mode FB1 replaces it with a
                    // factor from coreArea and fb18, and textView2 shows that factor in FB1 or the
                    // EngineClass.airGap result in FB2.
                    float inductanceFactor = fb19;

                    if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonFB1) {
                        inductanceFactor = EngineClass.inductanceFactorByMode(1, coreArea, fb18, 0, 0);
                        text2 = getResources().getString(R.string.activity_fly_back_text_view_ind_core) + " "
                                + (int) inductanceFactor + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_core);

                    } else {
                        float gap = EngineClass.airGap(coreArea, fb19);
                        text2 = getResources().getString(R.string.activity_fly_back_text_view_gap) + " " + gap + " "
                                + getResources().getString(R.string.edit_text_hint_size_mm);
                    }
                    textView2.setText(text2);

                    float secondaryInductance = EngineClass.secondaryInductance(j, m, i, k);
                    String text14;
                    float indShown;

                    // Above 1 the value keeps two decimals; otherwise 0.01234 becomes 123.4,
                    // rounds to 123 and divides to 12.3, shown with the second unit string.
                    if (secondaryInductance > 1) {
                        indShown = Math.round(secondaryInductance * 100);
                        indShown = indShown / 100;
                        text14 = getResources().getString(R.string.activity_fly_back_text_view_ind_h_t)
                                + " " + indShown + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_w1);
                    } else {
                        indShown = 10000 * secondaryInductance;
                        indShown = Math.round(indShown);
                        indShown = indShown / 10;
                        text14 = getResources().getString(R.string.activity_fly_back_text_view_ind_h_t)
                                + " " + indShown + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_w2);
                    }
                    textView14.setText(text14);

                    // Both turn counts come from the same inductance factor, and secondaryTurns is
                    // used below as divisor and multiplier.
                    int secondaryTurns = EngineClass.turnsCount(secondaryInductance, inductanceFactor);
                    String text13 = getResources().getString(R.string.text_view15_rez_pt) + " " + secondaryTurns;
                    textView13.setText(text13);

                    // The product is divided by 1E6 and capped by the value from
                    // EngineClass.maxPrimaryInductance(f, inU2, i). Only the uncapped result is
                    // rounded to three decimals.
                    float ind = indMax * indMax * inductanceFactor * secondaryTurns * secondaryTurns;
                    ind = (float) (ind / 1E6);

                    indMax = EngineClass.maxPrimaryInductance(f, inU2, i);
                    float ind2;

                    // On the uncapped path 0.12345 becomes 123.45, rounds to 123, then 0.123; a
                    // capped value is shown as returned.
                    if (ind < indMax) {
                        ind2 = Math.round(ind * 1000);
                        ind = ind2 / 1000;
                    } else {
                        ind = indMax;
                    }

                    String text6 = getResources().getString(R.string.activity_fly_back_edit_text_6) + " " + ind + " "
                            + getResources().getString(R.string.activity_fly_back_edit_text_ind_w1);
                    textView6.setText(text6);

                    // w1 follows the final ind, so it changes whenever the cap applies.
                    int w1 = EngineClass.turnsCount(ind, inductanceFactor);
                    String text5 = getResources().getString(R.string.text_view7_rez_pt) + " " + w1;
                    textView5.setText(text5);

                    // The cast makes the division float: w1 = 25, secondaryTurns = 10 and inU = 20
                    // give 2.5 × 20 = 50, where integer division would give 40; textView19 then
                    // shows the truncated int.
                    float utest = (float) w1 / secondaryTurns * inU;
                    String textU = getResources().getString(R.string.activity_fly_back_edit_text_19) + " " + (int) utest +
                            " " + getResources().getString(R.string.edit_text_hint_voltage_v);
                    textView19.setText(textU);

                    float induction = EngineClass.inductionByVoltage(f, i, coreArea, w1);
                    String text4;

                    // On the corrected pass the result is shown even if it still reaches e, so the
                    // rerun happens at most once per press.
                    if (induction < e || coreCorrected) {
                        induction = Math.round(induction * 1000);
                        induction = induction / 1000;
                        text4 = getResources().getString(R.string.activity_fly_back_edit_text_4) + " " + induction +
                                " " + getResources().getString(R.string.edit_text_hint_induction);
                        textView4.setText(text4);

                    } else {
                        // This branch runs only when induction is not below e, and not on the pass
                        // that already runs with a corrected core. newInductanceFactor and newGap
                        // are recomputed from coreArea, e, i, f and ind and pushed back into the
                        // inputs, then everything is calculated again.
                        float newInductanceFactor = EngineClass.inductanceFactorByVoltage(coreArea, e, i, f, ind);
                        float newGap = EngineClass.airGap(coreArea, newInductanceFactor);

                        // The new factor goes to editText19 truncated to an int and the gap to
                        // editText18 as full text, so the nested pass reads updated input in
                        // whichever mode is checked, and saveText later stores them.
                        editText19.setText("" + (int) newInductanceFactor);
                        editText18.setText(String.valueOf(newGap));
                        // The flag is set before the nested call and cleared after it, and the
                        // return keeps this outer pass from overwriting the nested pass's results
                        // with values from the old core.
                        coreCorrected = true;
                        onClick(button);
                        coreCorrected = false;
                        return;
                    }

                    // Shown without rounding, unlike the other currents.
                    float peakCurrent = EngineClass.primaryPeakCurrent(inU2, i, ind);
                    String text8 = getResources().getString(R.string.activity_fly_back_edit_text_8) + " " + peakCurrent + " "
                            + getResources().getString(R.string.cur_btn);
                    textView8.setText(text8);

                    // The result is 0.4 × peakCurrent rounded to two decimals: for peakCurrent =
                    // 3.0, this gives 120 / 100 = 1.2.
                    indMax = Math.round(peakCurrent * 40);
                    indMax = indMax / 100;
                    String text17 = getResources().getString(R.string.activity_fly_back_edit_text_17) + " " + indMax + " " +
                            getResources().getString(R.string.cur_btn);
                    textView17.setText(text17);

                    // The cast to int drops any fraction from the displayed capacitor value.
                    float inputCapacitor = EngineClass.inputCapacitor(inU2, f, g);
                    String text9 = getResources().getString(R.string.activity_fly_back_edit_text_9) + " " + (int) inputCapacitor + " " +
                            getResources().getString(R.string.activity_fly_back_edit_text_cap_fil);
                    textView9.setText(text9);

                    // Element 0 of the returned array is shown as a size in mm and element 1,
                    // truncated to int, as the strand count.
                    float[] ww = EngineClass.selectWireGauge(i, indMax, n);

                    float d1 = ww[0];
                    int count = (int) ww[1];

                    String text16_1 = getResources().getString(R.string.text_view16_rez_pt) + " " + d1 + " " +
                            getResources().getString(R.string.edit_text_hint_size_mm) + " x " + count;
                    textView10.setText(text16_1);

                    // The secondary current is scaled by 0.4 like the primary value, then picks
                    // its own wire with the same n.
                    indMax = EngineClass.secondaryPeakCurrent(j, i, m, secondaryInductance);
                    indMax *= 0.4f;

                    ww = EngineClass.selectWireGauge(i, indMax, n);

                    float d2 = ww[0];
                    int count2 = (int) ww[1];

                    String text16_2 = getResources().getString(R.string.text_view16_rez_pt) + " " + d2 + " " +
                            getResources().getString(R.string.edit_text_hint_size_mm) + " x " + count2;
                    textView15.setText(text16_2);

                    // Here w1 is an int but kHalf * secondaryTurns is a float, so this division is
                    // floating-point. A w1 of 0 gives Infinity instead of throwing.
                    utest = Math.round(kHalf * secondaryTurns / w1 + j);
                    String text16 = getResources().getString(R.string.activity_fly_back_edit_text_16) + " " +
                            (int) utest + " " + getResources().getString(R.string.edit_text_hint_voltage_v);
                    textView16.setText(text16);

                    // 0.785 × d² equals π/4 × d², the area of a circle of diameter d; the copper
                    // of both windings, turns times strands, is multiplied by 1.35, divided by c ×
                    // d and kept to three decimals.
                    float indPoCal = d1 * 0.785f * d1;
                    float indPoFb = 0.785f * d2 * d2;
                    indMax = Math.round((w1 * indPoCal * count + secondaryTurns * indPoFb * count2) * 1.35f * 1000 / (c * d));
                    indMax = indMax / 1000;

                    String text5_5 = getResources().getString(R.string.text_view5_rez_pt) + " " + indMax;
                    textView18.setText(text5_5);
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions other than 0 and 1 leave the current image in place.
        switch (position) {
            case 0:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.transfb1));
                break;
            case 1:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.trans_r));

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad view first, then saves the inputs that loadText restores in the next
        // onCreate.
        if (mAdView != null) {
            mAdView.destroy();
        }
        this.saveText();
    }
}
