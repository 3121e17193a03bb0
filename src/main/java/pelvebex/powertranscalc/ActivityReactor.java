/*
 * Computes a single value from three typed numbers and shows it, rounded, in textView. onClick
 * rejects blank or lone-dot inputs first, then checks each field for its own invalid value with a
 * separate warning, and finally evaluates one formula. Enter in the third field runs the same path
 * through onKey. The result text is saved and restored across instance-state changes under the key
 * "text".
 */
package pelvebex.powertranscalc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityReactor extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener {
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private TextView textView;
    private Button button;
    private AdView mAdView;

    @Override
    public void onClick(View v) {
        // A blank field or a lone dot would make Float.parseFloat throw, so all three fields are
        // checked together before any parsing.
        if (editText1.getText().toString().length() == 0 || editText1.getText().toString().equals(".") ||
                editText2.getText().toString().length() == 0 || editText2.getText().toString().equals(".") ||
                editText3.getText().toString().length() == 0 || editText3.getText().toString().equals(".")) {
            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;
        }
        float res_ton_skv, res_ton, res_fr, l;
        res_ton_skv = Float.parseFloat(editText1.getText().toString());
        // Must stay within (0, 99], since the formula below takes the root of (100 minus this
        // value) squared less 1; a negative input still passes this check.
        if ((res_ton_skv == 0) || (res_ton_skv > 99)) {
            Toast.makeText(this, getResources().getString(R.string.warn_tl494_r6), Toast.LENGTH_SHORT).show();
            return;
        }
        res_ton = Float.parseFloat(editText2.getText().toString());
        // res_ton is part of the divisor 2π * res_ton, so zero is refused here.
        if (res_ton == 0) {
            Toast.makeText(this, getResources().getString(R.string.warn_tl494_r7), Toast.LENGTH_SHORT).show();
            return;
        }
        res_fr = Float.parseFloat(editText3.getText().toString());
        // A zero frequency would make the whole product, and so the result, zero.
        if (res_fr == 0) {
            Toast.makeText(this, getResources().getString(R.string.warn_tl494_r8), Toast.LENGTH_SHORT).show();
            return;
        }
        // rounded to two decimals, shown in mH
        l = (float) Math.round(((Math.sqrt(Math.pow(100 - res_ton_skv, 2) - 1) * res_fr) / (2 * Math.PI * res_ton)) * 100000) / 100;
        // With inputs 90, 10 and 50, the root is sqrt(99) = 9.9499. Multiplied by 50 and divided
        // by 2π * 10, it gives 0.0079179, shown as 7.92 after scaling by 100000 and dividing by
        // 100. An input of exactly 99 makes the root, and so the result, 0.
        textView.setText(getResources().getString(R.string.tv1_thr) + " " + l + " mH");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reactor);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar1));

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        editText1 = (EditText) findViewById(R.id.editText9);
        editText2 = (EditText) findViewById(R.id.editText10);
        editText3 = (EditText) findViewById(R.id.editText11);
        // Only the third field gets the key listener, so Enter in the first two fields does not
        // calculate.
        editText3.setOnKeyListener(this);
        textView = (TextView) findViewById(R.id.textView18);
        button = (Button) findViewById(R.id.button4);
        button.setOnClickListener(this);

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
        // Returns false in every case, so the field still handles the key itself.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN && view.getId() == R.id.editText11) {
            onClick(button);
        }
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts back the result text that onSaveInstanceState stored under "text".
        textView.setText(savedInstanceState.getString("text"));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("text", textView.getText().toString());
    }
}
