/*
 * Solves for one value of a three-quantity relation from the other two. radioGroupUC chooses which
 * quantity is missing, and radioGroupUC2 sets a factor of 1 or 2. For the first group
 * onCheckedChanged relabels the two inputs and the result line and clears the inputs; for the
 * second group it only updates coef. onClick checks both inputs against ranges tied to the mode,
 * evaluates the same expression in every mode and writes the rounded answer with its unit into
 * textView3. Enter in the second input runs onClick through onKey, and textView1's text is saved
 * and restored across instance-state changes.
 */
package pelvebex.powertranscalc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityUC38 extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, RadioGroup.OnCheckedChangeListener {
    private EditText editText1;
    private EditText editText2;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private Button button;
    private RadioGroup radioGroup1;
    private RadioGroup radioGroup2;
    private AdView mAdView;
    /**
     * Multiplier in the divisor. It starts at 1, the same value radioButtonUC4 sets, and becomes 2
     * for any other id reported by radioGroupUC2.
     */
    private int coef = 1;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both groups share this listener, so the group id decides whether labels or coef change.
        if (group.getId() == R.id.radioGroupUC) {
            switch (checkedId) {
                case R.id.radioButtonUC1:
                    editText1.setHint(R.string.title_494_2);
                    editText2.setHint(R.string.title_494_1);
                    textView1.setText(R.string.activity_uc38_cap);
                    textView2.setText(R.string.activity_uc38_res);
                    textView3.setText(R.string.activity_uc38_fr);
                    break;
                case R.id.radioButtonUC2:
                    editText1.setHint(R.string.title_494_fr);
                    editText2.setHint(R.string.title_494_1);
                    textView1.setText(R.string.activity_uc38_fr);
                    textView2.setText(R.string.activity_uc38_res);
                    textView3.setText(R.string.activity_uc38_cap);
                    break;
                case R.id.radioButtonUC3:
                    editText1.setHint(R.string.title_494_2);
                    editText2.setHint(R.string.title_494_fr);
                    textView1.setText(R.string.activity_uc38_cap);
                    textView2.setText(R.string.activity_uc38_fr);
                    textView3.setText(R.string.activity_uc38_res);
                    break;
            }
            // Inputs are cleared only after a mode change in radioGroupUC, so numbers typed for
            // one arrangement are not read in another; a coef change keeps them.
            editText1.setText("");
            editText2.setText("");
        } else {
            if (checkedId == R.id.radioButtonUC4) {
                coef = 1;
            } else {
                coef = 2;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (editText1.getText().toString().length() == 0 || editText1.getText().toString().equals(".") ||
                editText2.getText().toString().length() == 0 || editText2.getText().toString().equals(".")) {
            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;
        }
        float first = Float.parseFloat(editText1.getText().toString());
        float second = Float.parseFloat(editText2.getText().toString());
        // each mode solves 1.72 / (first * second * coef) for the missing value
        switch (radioGroup1.getCheckedRadioButtonId()) {
            case R.id.radioButtonUC1:
                // Each mode has its own accepted ranges. All their lower bounds are positive,
                // which keeps the divisor first * second * 0.001 * coef above zero.
                if (first < 0.47f || first > 10000 || second < 5 || second > 300) {
                    Toast.makeText(this, getResources().getString(R.string.tv1_uc), Toast.LENGTH_SHORT).show();
                    return;
                }
                // first = 10, second = 10 and coef = 1 give 1.72 / 0.1 = 17.2, shown as 17.2 kHz;
                // coef = 2 halves it to 8.6.
                float output = (float) Math.round(1.72f / (first * second * 0.001f * coef) * 100) / 100;
                // The result replaces the label that onCheckedChanged put in textView3, and it
                // stays there until the next mode change.
                textView3.setText(getResources().getString(R.string.warn_tl494_freq1) + " " + output + " kHz");
                break;
            case R.id.radioButtonUC2:
                if (second < 5 || second > 500 || first < 1 || first > 500) {
                    Toast.makeText(this, getResources().getString(R.string.tv2_uc), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same expression and rounding as the first mode; only the accepted ranges, the
                // label and the unit differ.
                float capacitance = (float) Math.round(1.72f / (first * second * 0.001f * coef) * 100) / 100;
                textView3.setText(getResources().getString(R.string.warn_tl494_r9) + " " + capacitance + " nF");
                break;
            case R.id.radioButtonUC3:
                if (first < 0.47f || first > 10000 || second < 1 || second > 500) {
                    Toast.makeText(this, getResources().getString(R.string.tv3_uc), Toast.LENGTH_SHORT).show();
                    return;
                }
                float resistance = (float) Math.round(1.72f / (first * second * 0.001f * coef) * 100) / 100;
                textView3.setText(getResources().getString(R.string.tv4_uc) + " " + resistance + " kOm");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc38);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroupUC);
        radioGroup2 = (RadioGroup) findViewById(R.id.radioGroupUC2);
        radioGroup1.setOnCheckedChangeListener(this);
        radioGroup2.setOnCheckedChangeListener(this);
        editText1 = (EditText) findViewById(R.id.editTextUC1);
        editText2 = (EditText) findViewById(R.id.editTextUC2);
        // Only the second input has the key listener, so Enter there runs the calculation.
        editText2.setOnKeyListener(this);
        button = (Button) findViewById(R.id.buttonUC);
        button.setOnClickListener(this);
        textView3 = (TextView) findViewById(R.id.textView6);
        textView1 = (TextView) findViewById(R.id.textViewUC1);
        textView2 = (TextView) findViewById(R.id.textViewUC2);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Returns false even after calculating, leaving the key to the field's default handling.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN && view.getId() == R.id.editTextUC2) {
            onClick(button);
        }
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores textView1, the first input's label, from "text1". The result shown in textView3
        // is not part of the state saved here.
        textView1.setText(savedInstanceState.getString("text1"));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("text1", textView1.getText().toString());
    }
}
