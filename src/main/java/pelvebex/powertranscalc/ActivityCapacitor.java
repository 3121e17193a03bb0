/*
 * Android screen that reads three numeric fields, validates them and shows a capacitance in μF
 * computed with a logarithmic formula. A tap on the button or Enter in the third field both run
 * onClick, which checks the fields in order and stops with a toast at the first bad value.
 * onCreate must run first, since it binds the fields and listeners that onClick and onKey rely on.
 * Only the result label's text is kept across state saving, under the key "text". The banner ad is
 * loaded in onCreate and released in onDestroy.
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

public class ActivityCapacitor extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener {

    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private TextView textView;
    private Button button;
    private AdView mAdView;

    @Override
    public void onClick(View v) {
        //Проверка на заполнение полей
        if (editText1.getText().toString().length() == 0 || editText1.getText().toString().equals(".")
                || editText2.getText().toString().length() == 0 || editText2.getText().toString().equals(".")
                || editText3.getText().toString().length() == 0 || editText3.getText().toString().equals(".")) {
            // Empty fields and a lone "." are rejected here because Float.parseFloat would throw
            // on them.
            Toast.makeText(this, getResources().getString(R.string.warn_put_edits),
                    Toast.LENGTH_SHORT).show();
        } else {
            float f1 = Float.parseFloat(editText1.getText().toString());
            // The first value is used as a percentage in 1 - f1 / 100, so it must lie in (0, 100];
            // zero would make the logarithm, and with it the divisor, zero.
            if (f1 == 0 || f1 > 100) {
                Toast.makeText(this, getResources().getString(R.string.warn_tl494_r6),
                        Toast.LENGTH_SHORT).show();
            } else {
                float f2 = Float.parseFloat(editText2.getText().toString());
                // Zero here or in the third value would likewise zero the divisor of the formula.
                if (f2 == 0) {
                    Toast.makeText(this, getResources().getString(R.string.warn_tl494_r7),
                            Toast.LENGTH_SHORT).show();
                } else {
                    float f3 = Float.parseFloat(editText3.getText().toString());
                    if (f3 == 0) {
                        Toast.makeText(this, getResources().getString(R.string.warn_tl494_r8),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        //Вычисление емкости
                        int capacity = (int) Math.round(-1000000 / (f2 * f3 * Math.log(1 - f1 / 100)));

                        // capacity is -1000000 / (f2 * f3 * ln(1 - f1 / 100)) rounded to an int;
                        // for example f1 = 50, f2 = 1000, f3 = 1 gives ln 0.5 ≈ -0.693, a divisor
                        // of ≈ -693.1 and 1442.7, shown as 1443 μF.
                        textView.setText(getResources().getString(R.string.warn_tl494_r9) + " " + capacity + " μF");
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capacitor);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        editText1 = (EditText) findViewById(R.id.editText6);
        editText2 = (EditText) findViewById(R.id.editText7);
        editText3 = (EditText) findViewById(R.id.editText8);
        // Only the third field gets the key listener, so Enter there acts like the button.
        editText3.setOnKeyListener(this);

        textView = (TextView) findViewById(R.id.textView14);

        button = (Button) findViewById(R.id.button3);
        button.setOnClickListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Добавление кнопки навигации
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdView is only assigned in onCreate, so it is null if that step never ran.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //Обработчик нажатия кнопки Enter
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && v.getId() == R.id.editText8) {
            // onClick ignores its View argument, so passing the button just reuses the same
            // validation path.
            onClick(button);
        }
        // Returning false leaves the key event unconsumed, so the field's default Enter handling
        // still runs.
        return false;
    }

    @Override
    protected void onRestoreInstanceState (Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //Восстановление состояния экрана после выхода и входа в приложение
        String txt = savedInstanceState.getString("text");
        // Puts back the result text that onSaveInstanceState stored under the same key.
        textView.setText(txt);
    }

    @Override
    public void onSaveInstanceState (Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        //Сохранение состояния экрана при выходе из приложения
        savedInstanceState.putString("text", textView.getText().toString());
    }
}
