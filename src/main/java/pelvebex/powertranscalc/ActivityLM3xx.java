/*
 * Computes values for an adjustable regulator circuit from one or two typed numbers. radioGroup1
 * picks current mode (radioButton3) or voltage mode (radioButton4), and radioGroup2 picks which
 * value is solved for. onCheckedChanged serves both groups: it relabels the inputs and the result
 * line and clears both inputs on every change. onClick parses the inputs, checks them against the
 * chosen pair of options and writes the rounded result into textView3, which also holds the result
 * label. Enter in the last visible input runs the same calculation through onKey, and textView3's
 * text is the only value kept across saved instance state.
 */
package pelvebex.powertranscalc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityLM3xx extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, RadioGroup.OnCheckedChangeListener {
    private EditText editText1;
    private EditText editText2;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private ImageView imageView;
    private Button button;
    private RadioGroup radioGroup1;
    private RadioGroup radioGroup2;
    /**
     * Holds radioButton8 of radioGroup2, the option that current mode hides.
     */
    private RadioButton radioButton;
    /**
     * Holds radioButton10, whose label is switched between current mode and voltage mode.
     */
    private RadioButton radioButton2;
    private AdView mAdView;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any change in either group empties both inputs, so a number typed under the old labels
        // is not read under the new ones.
        editText1.setText("");
        editText2.setText("");
        switch (checkedId) {
            case R.id.radioButton3: {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.lm3xxcur));
                radioButton.setVisibility(View.INVISIBLE);
                textView2.setVisibility(View.INVISIBLE);
                editText2.setVisibility(View.INVISIBLE);
                radioButton2.setText(R.string.activity_cur_btn);
                // Current mode needs only one input, so radioGroup2 is forced to radioButton10.
                // The explicit call after it reapplies the labels even when radioButton10 was
                // already checked and check() raised no change event.
                radioGroup2.check(R.id.radioButton10);
                onCheckedChanged(radioGroup2, R.id.radioButton10);
                break;
            }
            case R.id.radioButton4: {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.lm3xx));
                radioButton.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                editText2.setVisibility(View.VISIBLE);
                radioButton2.setText(R.string.activity_rez_vol);
                textView3.setText(R.string.activity_vol);
                // The chosen radioGroup2 option keeps its meaning, so its labels are applied
                // again for this mode.
                onCheckedChanged(radioGroup2, radioGroup2.getCheckedRadioButtonId());
                break;
            }
            case R.id.radioButton8: {
                textView1.setText(R.string.activity_btn_r1);
                textView2.setText(R.string.activity_vol);
                editText1.setHint(R.string.hint_capacitor_load);
                editText2.setHint(R.string.activity_rez_vol);
                textView3.setText(R.string.activity_btn_r2);
                break;
            }
            case R.id.radioButton9: {
                if (radioGroup1.getCheckedRadioButtonId() == R.id.radioButton3) {
                    editText1.setHint(R.string.cur_btn);
                    textView1.setText(R.string.cur_txt);
                } else {
                    textView1.setText(R.string.activity_vol);
                    editText1.setHint(R.string.activity_rez_vol);
                }
                textView2.setText(R.string.activity_btn_r2);
                editText2.setHint(R.string.hint_capacitor_load);
                textView3.setText(R.string.activity_btn_r1);
                break;
            }
            case R.id.radioButton10: {
                textView1.setText(R.string.activity_btn_r1);
                textView2.setText(R.string.activity_btn_r2);
                editText1.setHint(R.string.hint_capacitor_load);
                editText2.setHint(R.string.hint_capacitor_load);
                // textView3 doubles as the result label, so its text follows the mode chosen in
                // radioGroup1.
                if (radioGroup1.getCheckedRadioButtonId() == R.id.radioButton3)
                    textView3.setText(R.string.activity_cur);
                else
                    textView3.setText(R.string.activity_vol);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // An empty field or a lone dot would make Float.parseFloat throw, so both cases get a
        // warning before parsing.
        if (editText1.getText().toString().length() == 0 || editText1.getText().toString().equals(".")) {
            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
        } else {
            float res_U1 = Float.parseFloat(editText1.getText().toString());
            if (res_U1 <= 0) {
                // The warning reuses the first input's current label, so the message matches the
                // active mode.
                Toast.makeText(this, textView1.getText().toString() + "> 0", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (radioGroup1.getCheckedRadioButtonId()) {
                case R.id.radioButton3: {
                    float result;
                    // 1.25 V reference divided by the entered value
                    result = (float) Math.round(1250 / res_U1) / 1000;
                    // Math.round keeps three decimals of 1.25 / res_U1: res_U1 = 2.5 gives 1250 /
                    // 2.5 = 500, shown as 0.5. radioButton9 and radioButton10 show the same number
                    // with different units.
                    switch (radioGroup2.getCheckedRadioButtonId()) {
                        case R.id.radioButton10: {
                            textView3.setText(getResources().getString(R.string.tv4_lm317) + result + " A");
                            return;
                        }
                        case R.id.radioButton9: {
                            textView3.setText(getResources().getString(R.string.tv2_lm317) + result + " Om");
                            return;
                        }
                    }
                    // Reached when radioGroup2 holds neither radioButton9 nor radioButton10;
                    // textView3 is then left unchanged.
                    return;
                }
                case R.id.radioButton4:
                    // The second input is only read in voltage mode, since current mode hides it.
                    if (editText2.getText().toString().length() == 0 || editText2.getText().toString().equals(".")) {
                        Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                    } else {
                        float res_U2 = Float.parseFloat(editText2.getText().toString());
                        if (res_U2 <= 0) {
                            Toast.makeText(this, textView2.getText().toString() + "> 0", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        float result;
                        switch (radioGroup2.getCheckedRadioButtonId()) {
                            case R.id.radioButton10:
                                // Both terms are scaled by 100 inside the rounding, then divided
                                // by 100 so two decimals remain: res_U1 = 240 and res_U2 = 720
                                // give (3 + 1) * 125 + 3.6 = 503.6, rounded to 504 and shown as
                                // 5.04.
                                result = (float) Math.round(((res_U2 / res_U1 + 1) * 125) + res_U2 * 0.00005f * 100) / 100;
                                textView3.setText(getResources().getString(R.string.tv_lm317) + " " + result + "V");
                                break;
                            case R.id.radioButton8:
                                // Keeps the numerator res_U2 - 1.25 below positive.
                                if (res_U2 <= 1.25) {
                                    Toast.makeText(this, textView2.getText().toString() + "> 1.25", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Divides res_U2 - 1.25 by 1.25 / res_U1 plus 0.00005. For
                                // example, res_U1 = 240 and res_U2 = 5 give 3.75 / 0.0052583 =
                                // 713.15 after rounding to two decimals.
                                result = (float) Math.round(((res_U2 - 1.25f) / ((1.25 / res_U1) + 0.00005f)) * 100) / 100;
                                textView3.setText(getResources().getString(R.string.tv3_lm317) + result + "Om");
                                break;
                            case R.id.radioButton9:
                                // The denominator below must stay positive, so res_U1 must be
                                // above 1.25 plus the adjust-pin drop res_U2 * 0.00005.
                                if (res_U1 <= 1.25 + res_U2 * 0.00005f) {
                                    Toast.makeText(this, textView1.getText().toString() + "> 1.25", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // res_U1 = 5 and res_U2 = 720 give 900 / (5 - 1.25 - 0.036) = 900
                                // / 3.714, rounded to 242.33.
                                result = (float) Math.round(res_U2 * 1.25f / ((res_U1 - 1.25 - (res_U2 * 0.00005f))) * 100) / 100;
                                textView3.setText(getResources().getString(R.string.tv2_lm317) + result + "Om");
                                break;
                        }
                    }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lm3xx);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroupLM1);
        radioGroup2 = (RadioGroup) findViewById(R.id.radioGroupLM2);

        radioGroup1.setOnCheckedChangeListener(this);
        radioGroup2.setOnCheckedChangeListener(this);

        radioButton = (RadioButton) findViewById(R.id.radioButton8);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton10);
        imageView = (ImageView) findViewById(R.id.imageView6);
        editText1 = (EditText) findViewById(R.id.editText12);
        editText2 = (EditText) findViewById(R.id.editText13);
        editText1.setOnKeyListener(this);
        editText2.setOnKeyListener(this);
        textView1 = (TextView) findViewById(R.id.textView7);
        textView2 = (TextView) findViewById(R.id.textView8);
        textView3 = (TextView) findViewById(R.id.textView19);
        button = (Button) findViewById(R.id.button5);
        button.setOnClickListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad view together with the activity.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Voltage mode shows both inputs, so Enter in editText13 calculates. Current mode hides
        // that field, so Enter in editText12 calculates instead.
        if (radioGroup1.getCheckedRadioButtonId() == R.id.radioButton4) {
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN && view.getId() == R.id.editText13) {
                onClick(button);
            }
        } else {
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN && view.getId() == R.id.editText12) {
                onClick(button);
            }
        }
        // Returning false leaves the key event to the field's default handling, also after a
        // calculation.
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Writes back only the result line, read from the "text" key that onSaveInstanceState
        // fills.
        textView3.setText(savedInstanceState.getString("text"));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("text", textView3.getText().toString());
    }
}
