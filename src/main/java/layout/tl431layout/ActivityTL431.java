/*
 * Computes two values from an entered output voltage, in one of two modes chosen by a radio group.
 * The divider-only mode needs just that voltage, and the feedback mode also takes a load current
 * and a second voltage. onCreate binds the views and registers the activity as listener for the
 * radio group, the button and two fields. onCheckedChanged resets the inputs and shows or hides
 * the extra fields for the chosen mode, and onClick validates the entries and writes results into
 * textView3 and textView4. onKey lets Enter in the last field of the current mode run the same
 * onClick path.
 */
package layout.tl431layout;

import pelvebex.powertranscalc.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Implements all three listener interfaces itself, so one instance handles clicks, key events and
 * radio changes, and all of them read the same view fields.
 */
public class ActivityTL431 extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, RadioGroup.OnCheckedChangeListener {

    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private ImageView imageView;
    private RadioGroup radioGroup;
    private Button button;

    /**
     * Kept in a field so onDestroy can release the banner.
     */
    private AdView mAdView;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        editText1.setText("");
        editText2.setText("");
        editText3.setText("");
        textView3.setText(getResources().getText(R.string.text_view3_rez));
        textView4.setText(getResources().getText(R.string.text_view4_rez));
        switch (checkedId){
            // Divider-only mode: only editText1 and its result in textView3 stay visible;
            // INVISIBLE hides the other fields and labels but still keeps their layout space.
            case R.id.radioButton:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.tl432));
                textView2.setVisibility(View.INVISIBLE);
                editText2.setVisibility(View.INVISIBLE);
                editText3.setVisibility(View.INVISIBLE);
                textView4.setVisibility(View.INVISIBLE);
                textView5.setVisibility(View.INVISIBLE);
                break;
            case R.id.radioButton2:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.feedback));
                textView2.setVisibility(View.VISIBLE);
                editText2.setVisibility(View.VISIBLE);
                editText3.setVisibility(View.VISIBLE);
                textView4.setVisibility(View.VISIBLE);
                textView5.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Only the divider branch of onClick stores its toast here; the feedback branch shows toasts
     * without keeping them.
     */
    private Toast toast;

    @Override
    public void onClick(View v) {
        // The mode is read at click time, so the same button runs whichever calculation is
        // selected.
        if (radioGroup.getCheckedRadioButtonId() == R.id.radioButton2){
            //второй расчёт при добавлении обратной связи.
            if (editText1.getText().toString().isEmpty() || editText1.getText().toString().equals(".") || editText2.getText().toString().isEmpty() || editText2.getText().toString().equals(".") || editText3.getText().toString().isEmpty() || editText3.getText().toString().equals(".")){
                Toast.makeText(ActivityTL431.this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                return;
            }
            // The check above turns away empty text and a lone ".", neither of which
            // Float.parseFloat can parse.
            float valueIn1 = Float.parseFloat(editText1.getText().toString()); //Uвых.
            // The output voltage must lie strictly between 2.5 and 36, so the ratio computed below
            // is always above zero.
            if (valueIn1 <= 2.5f || valueIn1 >= 36.0f){
                Toast.makeText(ActivityTL431.this, getResources().getString(R.string.tv1_tl431), Toast.LENGTH_SHORT).show();
                return;
            }
            float valueLoadCurrent = Float.parseFloat(editText2.getText().toString());  //ток нагрузки.
            // The entered current is scaled by 0.001, e.g. 20 becomes 0.02, so the resistance
            // below is in base units for an input given in thousandths.
            valueLoadCurrent = 0.001f * valueLoadCurrent;
            // An exact zero would make the division below infinite, so it is stopped here.
            if (valueLoadCurrent == 0){
                Toast.makeText(ActivityTL431.this, getResources().getString(R.string.tv2_tl431), Toast.LENGTH_SHORT).show();
                return;
            }
            float valueRash = Float.parseFloat(editText3.getText().toString());
            // The second voltage must be strictly below the output voltage so the difference used
            // below is positive.
            if (valueIn1 <= valueRash){
                Toast.makeText(ActivityTL431.this, getResources().getString(R.string.tv3_tl431), Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: output 12, second value 5, current entered 10 (0.01 after scaling) gives
            // (12 - 5) / 0.01 = 700; the int cast drops any fraction.
            float rez = (valueIn1-valueRash)/valueLoadCurrent;
            textView4.setText(getResources().getString(R.string.tv4_tl431)+ " " + (int)rez + getResources().getString(R.string.hint_capacitor_load));


            // Same ratio as the divider branch: (12 - 2.5) / 2.5 = 3.8, and Math.round(380) / 100f
            // keeps two decimals.
            float resistor = (valueIn1 - 2.5f)/2.5f;
            resistor = Math.round(resistor*100)/100f;
            textView3.setText(getResources().getString(R.string.tv5_tl431) + " " + resistor);
        } else {
            //первый расчёт делителя.
            if (editText1.getText().toString().length() == 0 || editText1.getText().toString().equals(".")) {
                toast = Toast.makeText(ActivityTL431.this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            float value = Float.parseFloat(editText1.getText().toString());
            if (value <= 2.5f || value >= 36.0f){
                toast = Toast.makeText(this, getResources().getString(R.string.tv1_tl431), Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            // Example: 9 gives (9 - 2.5) / 2.5 = 2.6; multiplying by 100, rounding and dividing by
            // 100 leaves at most two decimals.
            float resistor = (value - 2.5f)/2.5f;
            resistor = ((float) Math.round(resistor*100))/100;
            textView3.setText(getResources().getString(R.string.tv5_tl431) + " " + resistor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tl431);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        imageView = (ImageView) findViewById(R.id.imageView2);
        editText2 = (EditText) findViewById(R.id.editText2);
        editText3 = (EditText) findViewById(R.id.editText3);
        textView2 = (TextView) findViewById(R.id.textView2);
        editText1 = (EditText) findViewById(R.id.editText);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView5 = (TextView) findViewById(R.id.textView5);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroupTl431);
        radioGroup.setOnCheckedChangeListener(this);
        // Checked after the listener is registered, so the screen opens in feedback mode; if the
        // layout has not already checked this button, the call also runs onCheckedChanged to set
        // the image and visibility.
        radioGroup.check(R.id.radioButton2);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        // Only editText1 and editText3 get the key listener, matching the field onKey reacts to in
        // each mode.
        editText1.setOnKeyListener(this);
        editText3.setOnKeyListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the superclass restore runs here; the result labels are not put into the bundle by
        // this activity.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where the ad view field was never assigned.
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (radioGroup.getCheckedRadioButtonId() == R.id.radioButton2){
            //при втором расчёте и нажатии enter на поле 3
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && v.getId() == R.id.editText3){
                onClick(button);
            }
        } else {
            //при нажатии enter в поле 1 при первом расчёте
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && v.getId() == R.id.editText){
                onClick(button);
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
