/*
 * Computes one of three values from the two entries in editText1 and editText2, always with the
 * expression constant / (value1 * value2 * 0.001) and with range checks that differ by mode. One
 * radio group picks the multiplier constant (1 or 1.1), and the other picks which value is
 * computed, with hints and labels set by onCheckedChanged, which both groups share. onClick reads
 * both fields, checks the ranges for the selected mode and writes the rounded result into
 * textView1 and, in the frequency mode, a halved value into textView2. The result labels are saved
 * and restored across recreation under the keys "text1" and "text2".
 */
package layout.tl494;

import pelvebex.powertranscalc.R;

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

/**
 * Registered as listener on both radio groups, so onCheckedChanged tells them apart only by
 * checkedId.
 */
public class ActivityTL494 extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup1;
    private RadioGroup radioGroup2;
    private EditText editText1;
    private EditText editText2;
    private Button button;
    private TextView textView1;
    private TextView textView2;
    /**
     * Read by every formula in onClick; it starts at 1 and keeps its last value until
     * radioButton3TL494 or radioButton4TL494 is checked again.
     */
    private float constant = 1; //множитель в формуле частоты
    private AdView mAdView;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        editText1.setText("");
        editText2.setText("");
        textView1.setText("");
        textView2.setText("");

        switch (checkedId){
            case R.id.radioButton3TL494:
                constant = 1;
                textView1.setText("");
            break;
            case R.id.radioButton4TL494:
                constant = 1.1f;
                textView1.setText("");
                textView2.setText("");
            break;
            // The three calculation modes only relabel the two inputs; onClick uses the same
            // expression for each and only its range checks change.
            case R.id.radioButton5:
                editText1.setHint(R.string.title_494_2);
                editText2.setHint(R.string.title_494_fr);
                textView1.setText(R.string.resistance);
                // textView2 is shown only in the frequency mode, the only mode whose result fills
                // it.
                textView2.setVisibility(View.INVISIBLE);
            break;
            case R.id.radioButton6:
                editText1.setHint(R.string.title_494_fr);
                editText2.setHint(R.string.title_494_1);
                textView1.setText(R.string.capacitor);
                textView2.setVisibility(View.INVISIBLE);
            break;
            case R.id.radioButton7:
                editText1.setHint(R.string.title_494_2);
                editText2.setHint(R.string.title_494_1);
                textView1.setText(R.string.text_view_494_1);
                textView2.setText(R.string.text_view_494_2);
                textView2.setVisibility(View.VISIBLE);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // A lone "." is rejected along with empty text, since Float.parseFloat cannot parse
        // either.
        if (editText1.getText().toString().length() == 0 || editText1.getText().toString().equals(".") || editText2.getText().toString().length() == 0 || editText2.getText().toString().equals(".")){
            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;
        }
        float value1 = Float.parseFloat(editText1.getText().toString());
        float value2 = Float.parseFloat(editText2.getText().toString());
        // If no button of radioGroup2 is checked, no case matches and nothing is shown.
        switch (radioGroup2.getCheckedRadioButtonId()){
            //конденсатор
            case R.id.radioButton6:
                // Ranges follow each input's hint: title_494_2 takes 0.47 to 10000, title_494_1
                // takes 1.8 to 500 and title_494_fr takes 1 to 300, whichever field carries that
                // hint in the current mode.
                if (value2 < 1.8f || value2 > 500.0f || value1 < 1.0f || value1 > 300.0f){
                    Toast.makeText(this, getResources().getString(R.string.warn_tl494_r2), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example with constant 1, value1 100 and value2 10: 1 / (100 * 10 * 0.001) = 1,
                // shown as 1.0 nF.
                float result_c = constant/(value1 * value2 * 0.001f);
                // Math.round returns an int stored back as a float; dividing by 100f when printing
                // leaves two decimals.
                result_c = Math.round(result_c*100);
                textView1.setText(getResources().getString(R.string.warn_tl494_r3) + " " + result_c/100f + " nF");
            break;
            //сопротивление
            case R.id.radioButton5:
                if (value1 < 0.47f || value1 > 10000f || value2 < 1.0f || value2 > 300.0f){
                    Toast.makeText(this, getResources().getString(R.string.warn_tl494_r4), Toast.LENGTH_SHORT).show();
                    return;
                }
                float result_r = constant/(value1 * value2 * 0.001f);
                result_r = Math.round(result_r*100);
                textView1.setText(getResources().getString(R.string.warn_tl494_r5) + " " + result_r/100f + " kOm");
            break;
            //расчёт частоты
            case R.id.radioButton7:
                if (value1 < 0.47f || value1 > 10000f || value2 < 1.8f || value2 > 500.0f){
                    Toast.makeText(this, getResources().getString(R.string.warn_tl494_r), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: value1 10, value2 10, constant 1.1 gives 1.1 / (10 * 10 * 0.001) = 11.0
                // kHz on textView1 and 5.5 kHz on textView2.
                float result_f = constant/(value1 * value2 * 0.001f);
                result_f = Math.round(result_f*100);
                textView1.setText(getResources().getString(R.string.warn_tl494_freq1) + " " + result_f/100f + " kHz");
                // The second figure halves the already rounded first one, so it can show a third
                // decimal, e.g. 10.01 becomes 5.005.
                textView2.setText(getResources().getString(R.string.warn_tl494_freq2) + " " + ((result_f/100f)/2) + " kHz");
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tl494);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup8);
        radioGroup1.setOnCheckedChangeListener(this);
        radioGroup2 = (RadioGroup) findViewById(R.id.radioGroup494);
        radioGroup2.setOnCheckedChangeListener(this);
        editText1 = (EditText) findViewById(R.id.editText4);
        editText2 = (EditText) findViewById(R.id.editText5);
        // Only the second field gets the key listener, so Enter there runs onClick.
        editText2.setOnKeyListener(this);
        button = (Button) findViewById(R.id.button2);
        button.setOnClickListener(this);
        textView1 = (TextView) findViewById(R.id.textView9);
        textView2 = (TextView) findViewById(R.id.textView10);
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
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-down only, so one press runs one calculation; returning false still lets the field
        // handle Enter itself.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && v.getId() == R.id.editText5){
            onClick(button);
        }
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the saved text replaces the labels of the freshly built views;
        // Bundle.getString returns null for a missing key.
        textView1.setText(savedInstanceState.getString("text1"));
        textView2.setText(savedInstanceState.getString("text2"));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the two label texts are stored; the constant field is not part of the saved state.
        savedInstanceState.putString("text1", textView1.getText().toString());
        savedInstanceState.putString("text2", textView2.getText().toString());
    }
}
