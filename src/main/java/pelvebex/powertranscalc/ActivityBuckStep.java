package pelvebex.powertranscalc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Buck converter calculator screen. It reads the inputs, checks them, passes them to EngineClass
 * and writes the results into thirteen output fields. The result labels are kept across rotation
 * through the Bundle. The inputs are kept in the "PrefBS" preferences.
 */
public class ActivityBuckStep extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    String resultText; // строка для текстовых выводов
    private TextView textView1; // вывод площади сечения сердечника
    private TextView textView2; // вывод потерь
    private TextView textViewSizeD, textViewSizeC; // вывод для d и c
    private TextView textView3; // вывод зазора/индукции
    private TextView textView4; // вывод по коэф. заполнения
    private TextView textView5; // вывод оценки потерь
    private TextView textView6; // вывод по числу витков
    private TextView textView7; // вывод результата расчёта chokeInductanceByMode
    private TextView textView8; // вывод для индуктивности
    private TextView textView9; // вывод для проволоки
    private TextView textView10; // вывод для ESR
    private TextView textView11; // вывод для ёмкости конденсатора
    private TextView textView12; // вывод для тока
    private TextView textView13; // вывод для рабочего цикла
    private EditText editText1, editText2, editText3, editText4, editText5, editText6, // поля ввода пользователя
            editText7, editText8, editText9, editText10, editText11, editText12,
            editText13, editText14, editText15;
    private Button button; // кнопка запуска вычислений
    private boolean gapCorrected; // true while onClick runs again with the corrected gap
    private RadioGroup radioGroup; // группа радио кнопок выбора индукции/зазора
    private LinearLayout linearLayout; // лэяут для автоматического скрытия
    private ImageView imageView; // вывод картинки
    private Spinner spinner; // спиннер для выбора типа сердечника
    private SharedPreferences sPref; // возможность сохранять данные
    /**
     * Core type chosen in the spinner: 1 is the E-core, 2 the ring, 3 and 4 the two rod variants.
     * These match spinner positions 0 to 3 in onItemSelected. onClick branches on this value, not
     * on the spinner itself.
     */
    private int itemMenu = 1; // переменная для передачи типа сердечника из меню
    private AdView mAdView; // банер

    /**
     * Only the thirteen result labels are restored here. The input fields are refilled from
     * preferences by loadText in onCreate, so they do not depend on this Bundle.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) { //ф-ция восстановления значений при повороте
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
    }

    /**
     * The keys "text1".."text13" must match those read in onRestoreInstanceState one to one. A
     * renamed key comes back as a missing label after rotation.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) { //ф-ция сохранения значений при повороте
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { //ф-ция создания активности
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buck_step); //подключение дизайна
        // Баннерная реклама
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar); // панель инструментов
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageView = findViewById(R.id.imageView10); // картинка
        button = findViewById(R.id.buttonBS); // кнопка
        button.setOnClickListener(this);
        radioGroup = findViewById(R.id.radioGroupBS); // группа радио кнопок

        radioGroup.setOnCheckedChangeListener(this);
        linearLayout = findViewById(R.id.LinearLay3); // лэяут для одновременного скрытия

        editText1 = findViewById(R.id.editTextBS1); // поля ввода
        editText2 = findViewById(R.id.editTextBS2);
        editText3 = findViewById(R.id.editTextBS3);
        editText4 = findViewById(R.id.editTextBS4);
        editText5 = findViewById(R.id.editTextBS5);
        editText6 = findViewById(R.id.editTextBS6);
        editText7 = findViewById(R.id.editTextBS7);
        editText8 = findViewById(R.id.editTextBS8);
        editText9 = findViewById(R.id.editTextBS9);
        editText10 = findViewById(R.id.editTextBS10);
        editText11 = findViewById(R.id.editTextBS11);
        editText12 = findViewById(R.id.editTextBS12);
        editText13 = findViewById(R.id.editTextBS13);
        editText14 = findViewById(R.id.editTextBS14);
        editText15 = findViewById(R.id.editTextBS15);

        textView1 = findViewById(R.id.textViewBSRez1); // текстовые выводы, всего их 13
        textView2 = findViewById(R.id.textViewBSRez2);
        textView3 = findViewById(R.id.textViewBSRez3);
        textView4 = findViewById(R.id.textViewBSRez4);
        textView5 = findViewById(R.id.textViewBSRez5);
        textView6 = findViewById(R.id.textViewBSRez6);
        textView7 = findViewById(R.id.textViewBSRez7);
        textView8 = findViewById(R.id.textViewBSRez8);
        textView9 = findViewById(R.id.textViewBSRez9);
        textView10 = findViewById(R.id.textViewBSRez10);
        textView11 = findViewById(R.id.textViewBSRez11);
        textView12 = findViewById(R.id.textViewBSRez12);
        textView13 = findViewById(R.id.textViewBSRez13);

        textViewSizeD = findViewById(R.id.textViewBS4); // текстовые надписи с размерами сердечника
        textViewSizeC = findViewById(R.id.textViewBS3);

        spinner = findViewById(R.id.spinnerBS); // спиннер для выбора типа сердечника
        spinner.setOnItemSelectedListener(this);
        // The pictures go by position, so the order must follow the strings in R.array.spinner_sd.
        // The loop below indexes this array with the string index. If the resource holds more than
        // four strings, it throws ArrayIndexOutOfBoundsException.
        int imageSpinner[] = {R.drawable.spinner_e, R.drawable.ring_g_spin, // массив с картинками для типа сердечника
                R.drawable.rod_l_spin, R.drawable.rod_c_spin};
        String[] array = getResources().getStringArray(R.array.spinner_sd); // получение массива строк из ресурсов
        ArrayList<Map<String, Object>> data = new ArrayList<>(array.length);
        Map<String, Object> m;
        for (int i = 0; i < array.length; i++) { // цикл кладёт на каждую строчку по картинке и по текстовому значению
            m = new HashMap<>();
            m.put("text", array[i]);
            m.put("image", imageSpinner[i]);
            data.add(m);
        }
        // The keys in from must match the map keys put in the loop. The two arrays are paired by
        // position with the view ids in to.
        String[] from = {"text", "image"};
        int[] to = {R.id.textViewSpinner, R.id.imageViewSpinner}; // id элементов разметки для адаптера
        SimpleAdapter sAdapter = new SimpleAdapter(this, data, R.layout.spinner_power_trans,
                from, to); // заливаем полноценный адаптер
        spinner.setAdapter(sAdapter);
        // Called after all fields are found, because it writes into every EditText.
        loadText(); // извлекаем сохранённые данные
    }

    @Override
    public void onDestroy() {
        // Saved before super.onDestroy, while the EditText views still hold the user's text.
        saveText(); // сохраняем данные
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    /**
     * Sets itemMenu and shows only the inputs and outputs the chosen core type uses. It runs on
     * every selection, including the first one the spinner reports after the adapter is set.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // ф-ция выбора типа сердечника
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams(); // получаем параметры лэяута
        switch (position) {
            case 0: // если выбран Е-сердечник
                itemMenu = 1;
                imageView.setImageResource(R.drawable.transfb1); // картинка трансформатора
                textViewSizeD.setVisibility(View.VISIBLE); // показываем все необходимые поля ввода
                editText4.setVisibility(View.VISIBLE);
                textViewSizeC.setVisibility(View.VISIBLE);
                editText3.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
                textView4.setVisibility(View.VISIBLE);
                // WRAP_CONTENT restores the group that the rod cases collapse to height 0.
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT; // явно задаём размеры лэяута
                // проверяем какая кнопка активна и меняем видимость соответствующего поля
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonBS1) {
                    editText12.setVisibility(View.VISIBLE);
                    editText13.setVisibility(View.INVISIBLE);
                } else {
                    editText12.setVisibility(View.INVISIBLE);
                    editText13.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                itemMenu = 2; //если выбрано кольцо
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ring_g));
                textViewSizeD.setVisibility(View.INVISIBLE); // задаём видимость полей
                editText4.setVisibility(View.INVISIBLE);
                textViewSizeC.setVisibility(View.VISIBLE);
                editText3.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
                textView4.setVisibility(View.VISIBLE);
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonBS1) {
                    editText12.setVisibility(View.VISIBLE);
                    editText13.setVisibility(View.INVISIBLE);
                } else {
                    editText12.setVisibility(View.INVISIBLE);
                    editText13.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                itemMenu = 3;
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.choke_l));
                textViewSizeD.setVisibility(View.INVISIBLE);
                editText4.setVisibility(View.INVISIBLE);
                textViewSizeC.setVisibility(View.INVISIBLE);
                editText3.setVisibility(View.INVISIBLE);
                textView2.setVisibility(View.INVISIBLE);
                radioGroup.setVisibility(View.INVISIBLE);
                editText12.setVisibility(View.INVISIBLE);
                editText13.setVisibility(View.INVISIBLE);
                textView4.setVisibility(View.INVISIBLE);
                // Height 0 collapses the group so it takes no space. INVISIBLE alone would still
                // keep its room.
                params.height = 0;
                break;
            case 3:
                itemMenu = 4;
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.choke_c));
                textViewSizeD.setVisibility(View.INVISIBLE);
                editText4.setVisibility(View.INVISIBLE);
                textViewSizeC.setVisibility(View.INVISIBLE);
                editText3.setVisibility(View.INVISIBLE);
                textView2.setVisibility(View.INVISIBLE);
                radioGroup.setVisibility(View.INVISIBLE);
                textView4.setVisibility(View.INVISIBLE);
                params.height = 0;
                break;
        }
        // The changed params only take effect once they are set back on the layout.
        linearLayout.setLayoutParams(params);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) { // определяем какая кнопка нажата и меняем видимость полей соответственно
            case R.id.radioButtonBS1:
                editText12.setVisibility(View.VISIBLE);
                editText13.setVisibility(View.INVISIBLE);
                break;
            case R.id.radioButtonBS2:
                editText12.setVisibility(View.INVISIBLE);
                editText13.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each field is stored under the key "editN", the same keys loadText reads. apply() writes in
     * the background, so the call does not block onDestroy.
     */
    private void saveText() { // ф-ция сохранения введённых данных
        sPref = getSharedPreferences("PrefBS", MODE_PRIVATE); // выбор преференций
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString("edit1", editText1.getText().toString()); // внесение данных
        ed.putString("edit2", editText2.getText().toString());
        ed.putString("edit3", editText3.getText().toString());
        ed.putString("edit4", editText4.getText().toString());
        ed.putString("edit5", editText5.getText().toString());
        ed.putString("edit6", editText6.getText().toString());
        ed.putString("edit7", editText7.getText().toString());
        ed.putString("edit8", editText8.getText().toString());
        ed.putString("edit9", editText9.getText().toString());
        ed.putString("edit10", editText10.getText().toString());
        ed.putString("edit11", editText11.getText().toString());
        ed.putString("edit12", editText12.getText().toString());
        ed.putString("edit13", editText13.getText().toString());
        ed.putString("edit14", editText14.getText().toString());
        ed.putString("edit15", editText15.getText().toString());
        ed.apply(); // применение преференций
    }

    /**
     * A key never saved yet gives "", so on first start the fields are left empty.
     */
    private void loadText() { // ф-ция извлечения данных
        sPref = getSharedPreferences("PrefBS", MODE_PRIVATE);
        editText1.setText(sPref.getString("edit1", ""));
        editText2.setText(sPref.getString("edit2", ""));
        editText3.setText(sPref.getString("edit3", ""));
        editText4.setText(sPref.getString("edit4", ""));
        editText5.setText(sPref.getString("edit5", ""));
        editText6.setText(sPref.getString("edit6", ""));
        editText7.setText(sPref.getString("edit7", ""));
        editText8.setText(sPref.getString("edit8", ""));
        editText9.setText(sPref.getString("edit9", ""));
        editText10.setText(sPref.getString("edit10", ""));
        editText11.setText(sPref.getString("edit11", ""));
        editText12.setText(sPref.getString("edit12", ""));
        editText13.setText(sPref.getString("edit13", ""));
        editText14.setText(sPref.getString("edit14", ""));
        editText15.setText(sPref.getString("edit15", ""));
    }

    /**
     * Runs the whole calculation. It can also be called again from inside itself, after editText12
     * and editText13 are rewritten with a corrected gap and AL.
     */
    @Override
    public void onClick(View v) { // слушатель нажатий
        float lir; // LIR
        float gap, inductanceFactor; // зазор и AL соответственно
        float square; // площадь сечения сердечника
        float permeability, d, c; // эфф. проницаемость, размеры d/c
        float outerD, innerD, maxInduction, vMin, vMax, f, voltageOut, current, diodeVoltage, currentDensity; // значения полей ввода
        float inductance, w1Count, peakCurrent, induction, esr, cursd, rP, ro; // результаты расчётов
        float[] wireSize; // диаметр и число жил
        int widthWire; // число жил проволоки
        int coutCount; // результат расчёта для ёмкости
        // проверяем все поля на заполнение
        if (editText1.getText().toString().length() == 0 || editText1.getText().toString().equals(".") | editText2.getText().toString().length() == 0 || editText2.getText().toString().equals(".") |
                editText5.getText().toString().length() == 0 || editText5.getText().toString().equals(".") | editText6.getText().toString().length() == 0 || editText6.getText().toString().equals(".") |
                editText7.getText().toString().length() == 0 || editText7.getText().toString().equals(".") | editText8.getText().toString().length() == 0 || editText8.getText().toString().equals(".") |
                editText9.getText().toString().length() == 0 || editText9.getText().toString().equals(".") | editText10.getText().toString().length() == 0 || editText10.getText().toString().equals(".") |
                editText11.getText().toString().length() == 0 || editText11.getText().toString().equals(".") | editText14.getText().toString().length() == 0 || editText14.getText().toString().equals(".") |
                editText15.getText().toString().length() == 0 || editText15.getText().toString().equals(".")) {
            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;
        }
        // For the E-core, exactly one of gap (editText12) or AL (editText13) is read, following
        // the radio button. The other is set to 1 and is worked out later from the core area.
        if (itemMenu == 1) { // если Е-сердечник
            if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonBS1) {
                if (editText12.getText().toString().length() == 0 || editText12.getText().toString().equals(".")) {
                    Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    gap = Float.parseFloat(editText12.getText().toString()); // присваиваем значение зазора
                    // Zero is refused here because the value is later used to derive the other
                    // quantity from the core area.
                    if (gap == 0) {
                        Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        inductanceFactor = 1; // назначаем заглушку на AL
                    }
                }
            } else {
                if (editText13.getText().toString().length() == 0 || editText13.getText().toString().equals(".")) {
                    Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    inductanceFactor = Float.parseFloat(editText13.getText().toString()); // присваиваем значение AL
                    if (inductanceFactor == 0) {
                        Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
                        return;
                    } else  {
                        gap = 1; // присваиваем зазору заглушку
                    }
                }
            }
            // The E-core needs both sizes, c from editText3 and d from editText4, and neither may
            // be zero.
            if (editText3.getText().toString().length() == 0 || editText3.getText().toString().equals(".") | // если не все поля ввода введены
                    (editText4.getText().toString().length() == 0 || editText4.getText().toString().equals("."))) {
                Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                return;
            } else { // извлекаем значения из полей ввода в floatы
                c = Float.parseFloat(editText3.getText().toString());
                d = Float.parseFloat(editText4.getText().toString());
                if ((d == 0) || (c == 0)) { // проверка на ноль
                    Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            // The ring uses only c. d is fixed at 1 so it is never zero in later formulas.
            if (itemMenu == 2) { // если выбрано кольцо
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonBS1) { // присваиваем значение зазора
                    if (editText12.getText().toString().length() == 0 || editText12.getText().toString().equals(".")) {
                        Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        gap = Float.parseFloat(editText12.getText().toString()); // если проверка пройдена, то присваиваем значение зазора
                        if (gap == 0) {
                            Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            inductanceFactor = 1; // присваиваем AL заглушку
                        }
                    }
                } else {
                    if (editText13.getText().toString().length() == 0 || editText13.getText().toString().equals(".")) {
                        Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        inductanceFactor = Float.parseFloat(editText13.getText().toString()); // если проверка пройдена, то присваиваем значение AL
                        if (inductanceFactor == 0) {
                            Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
                            return;
                        } else  {
                            gap = 1; // присваиваем зазору заглушку
                        }
                    }
                }
                if (editText3.getText().toString().length() == 0 || editText3.getText().toString().equals(".")) { // проверка на заполнение
                    Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    c = Float.parseFloat(editText3.getText().toString()); // если прошла, то присваиваем c из поля
                    if (c == 0) { // проверка на ноль
                        Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        d = 1;
                    }
                }
            } else { // если выбран стержень
                // The rod variants take no gap, AL or c/d input. All four are set to 1, and AL is
                // computed from outerD and innerD further down.
                c = 1;
                inductanceFactor = 1;
                d = 1;
                gap = 1;
            }
        }
        // These parses come after the emptiness check above, so none of them sees "" or a lone
        // ".".
        outerD = Float.parseFloat(editText1.getText().toString()); // задаём значения всем остальным полям ввода
        innerD = Float.parseFloat(editText2.getText().toString());
        maxInduction = Float.parseFloat(editText14.getText().toString());
        vMin = Float.parseFloat(editText5.getText().toString());
        vMax = Float.parseFloat(editText6.getText().toString());
        f = Float.parseFloat(editText9.getText().toString());
        voltageOut = Float.parseFloat(editText7.getText().toString());
        current = Float.parseFloat(editText8.getText().toString());
        diodeVoltage = Float.parseFloat(editText10.getText().toString());
        currentDensity = Float.parseFloat(editText11.getText().toString());
        lir = Float.parseFloat(editText15.getText().toString());
        // The diode drop must be strictly below the minimum input voltage. Equal values are
        // refused too.
        if (diodeVoltage >= vMin) { // проверка на то чтобы падение диода было меньше заданного напряжения на старте
            Toast.makeText(this, "Ud < Vmin", Toast.LENGTH_SHORT).show();
            return;
        }
        if (vMin > vMax) { // проверка на корректность диапазона напряжения
            Toast.makeText(this, "Vmax > Vmin", Toast.LENGTH_SHORT).show();
            return;
        }
        // LIR is entered in percent and must lie within 1..200. It is divided by 100 further down,
        // for example 30 becomes 0.3.
        if ((lir > 200) || (lir < 1)) { // проверка на корректность коэф.LIR
            Toast.makeText(this, "1%<LIR<200%", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every one of these inputs must be non-zero before any result is computed. diodeVoltage
        // may be zero.
        if (!(outerD == 0) && !(innerD == 0) && !((maxInduction == 0)) && !(vMin == 0) && !(vMax == 0) &&
                !(f == 0) && !(voltageOut == 0) && !(current == 0) && !(currentDensity == 0) && !(lir == 0)) {
            // если все необходимые поля введены
            if (itemMenu == 1) { // если Е-сердечник
                square = EngineClass.coreAreaByType(1, outerD, innerD, 0); // расчёт площади сердечника
                // Rounds to two decimals for display. For example, an area of 12.346 becomes
                // 1234.6, rounds to 1235, and shows as 12.35.
                resultText = getResources().getString(R.string.text_view2_rez_pt) + " " + Math.round(square * 100.0F) / 100.0F + " " + getResources().getString(R.string.text_sech);
                textView1.setText(resultText);
                // The radio button decides the direction. With the gap given, AL comes from the
                // area. With AL given, the gap comes from the area.
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonBS1) { //если зазор был задан
                    inductanceFactor = EngineClass.inductanceFactorByMode(1, square, gap, 0, 0); // расчёт AL
                    resultText = getResources().getString(R.string.activity_fly_back_text_view_ind_core) + " " + (int)inductanceFactor + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_core);
                } else { // если AL был задан
                    gap = EngineClass.airGap(square, inductanceFactor); // расчёт воздушного зазора
                    resultText = getResources().getString(R.string.activity_fly_back_text_view_gap) + " " + gap + " " + getResources().getString(R.string.edit_text_hint_size_mm);
                }
            } else {
                if (itemMenu == 2) { //если кольцо
                    // A ring needs its outer diameter strictly larger than its inner one. Equal
                    // sizes are refused.
                    if (outerD <= innerD) // если внешний диаметр не больше внутреннего
                    {
                        Toast.makeText(this, "D<d", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    square = EngineClass.coreAreaByType(2, outerD, innerD, c); // расчёт площади сердечника
                    resultText = getResources().getString(R.string.text_view2_rez_pt) + " " + Math.round(square * 100.0F) / 100.0F + " " + getResources().getString(R.string.text_sech);
                    textView1.setText(resultText);
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonBS1) { // если зазор был задан
                        inductanceFactor = EngineClass.inductanceFactorByMode(1, square, gap, 0, 0); // расчёт AL
                        resultText = getResources().getString(R.string.activity_fly_back_text_view_ind_core) + " " + (int)inductanceFactor + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_core);
                    } else { // если AL был задан
                        gap = EngineClass.airGap(square, inductanceFactor);
                        resultText = getResources().getString(R.string.activity_fly_back_text_view_gap) + " " + gap + " " + getResources().getString(R.string.edit_text_hint_size_mm);
                    }
                } else { // если стержень
                    // Rods need outerD / innerD of at least 2.5. For example, 50 / 10 = 5 passes,
                    // while 20 / 10 = 2 is refused.
                    if (outerD / innerD < 2.5) { // если отношение размеров слишком мало
                        Toast.makeText(this, "D<L 2.5", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    square = EngineClass.coreAreaByType(3, 0, innerD, c); // расчёт площади сердечника
                    resultText = getResources().getString(R.string.text_view2_rez_pt) + " " + Math.round(square * 100.0F) / 100.0F + " " + getResources().getString(R.string.text_sech);
                    textView1.setText(resultText);
                    // itemMenu 3 uses mode 2 and itemMenu 4 uses mode 3 of inductanceFactorByMode.
                    if (itemMenu == 3) {
                        inductanceFactor = EngineClass.inductanceFactorByMode(2, 0, 0, outerD, innerD);
                    } else {
                        inductanceFactor = EngineClass.inductanceFactorByMode(3, 0, 0, outerD, innerD);
                    }
                    resultText = getResources().getString(R.string.activity_fly_back_text_view_ind_core) + " " + (int)inductanceFactor + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_core);
                }
            }
            textView3.setText(resultText);
            // The effective permeability is computed only for the E-core and the ring. For rods,
            // textView4 is hidden by onItemSelected.
            if (itemMenu == 1) { // если Е-сердечник
                permeability = EngineClass.effectivePermeabilityByType(1, outerD, 0, c, d, gap); // расчёт эфф. проницаемости
                resultText = getResources().getString(R.string.activity_fly_back_edit_text_3) + " " + (int)permeability;
            } else {
                if (itemMenu == 2) { // если кольцо
                    permeability = EngineClass.effectivePermeabilityByType(2, outerD, innerD, 0, 0, gap); // расчёт эфф. проницаемости
                    resultText = getResources().getString(R.string.activity_fly_back_edit_text_3) + " " + (int)permeability;
                }
            }
            textView4.setText(resultText);
            // From here on, lir is a fraction and no longer a percent. chokeInductanceByMode and
            // maxEsr both get this fraction.
            lir /= 100;
            inductance = EngineClass.chokeInductanceByMode(2, voltageOut, diodeVoltage, f, vMax, lir, current);
            // Values of 1 and above show with two decimals in the first unit. Smaller values are
            // scaled by 1000 and shown with one decimal in the second unit. For example, 0.0123
            // gives Math.round(123) / 10 = 12.3.
            if (inductance >= 1) { // от единицы выводим в первых единицах, иначе во вторых
                resultText = getResources().getString(R.string.activity_fly_rez_14) + " " + Math.round(inductance * 100.0F) / 100.0F + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_w1);
            } else {
                resultText = getResources().getString(R.string.activity_fly_rez_14) + " " + Math.round(10000.0F * inductance) / 10.0F + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_w2);
            }
            textView7.setText(resultText); // вывод на экран
            // w1Count depends on inductanceFactor, which the core-type branch above has already
            // set for every type.
            w1Count = EngineClass.turnsCount(inductance, inductanceFactor); // расчёт числа витков
            resultText = getResources().getString(R.string.text_view15_rez_pt) + " " + Math.round(w1Count);
            textView6.setText(resultText);
            peakCurrent = EngineClass.peakCurrentByMode(2, vMax, voltageOut, inductance, f, current);
            resultText = getResources().getString(R.string.activity_fly_back_edit_text_8) + " " + Math.round(peakCurrent * 100.0F) / 100.0F + " " + getResources().getString(R.string.edit_text_hint_current_a);
            textView8.setText(resultText);
            // The normal colour is reset on each run, so a warning colour from an earlier run does
            // not stay.
            textView5.setTextColor(getResources().getColor(R.color.my_clolor_textv1)); // исходный цвет поля
            induction = EngineClass.inductionByCurrent(inductance, peakCurrent, inductanceFactor, square); // расчёт индукции
            // maxInduction (editText14) is the allowed induction. When the induction goes above it,
            // E-core and ring designs get a corrected AL and the gap that follows from it.
            if (induction > maxInduction) { // если индукция выше заданной
                if ((itemMenu == 1 || itemMenu == 2) && !gapCorrected) { // для Е-сердечника и кольца подбираем зазор и индукцию
                    float newInductanceFactor = EngineClass.inductanceFactorByCurrent(square, maxInduction, peakCurrent, inductance);
                    float newGap = EngineClass.airGap(square, newInductanceFactor);
                    // AL is written as a whole number. The gap is written in full, so the
                    // next run parses exactly this value.
                    editText13.setText("" + (int) newInductanceFactor);
                    editText12.setText(String.valueOf(newGap));
                    // The calculation runs again with the rewritten fields, once. The return stops
                    // this run from writing its own results over the new ones.
                    gapCorrected = true;
                    onClick(button); // повторный расчёт с новыми значениями
                    gapCorrected = false;
                    return;
                }
                // Rods have no gap to adjust, and a corrected gap is not corrected again, so an
                // excessive induction is only marked with the warning colour.
                textView5.setTextColor(getResources().getColor(R.color.my_clolor_textv3)); // цвет предупреждения
            }
            resultText = getResources().getString(R.string.activity_fly_back_edit_text_4) + " " + induction + " " + getResources().getString(R.string.edit_text_hint_induction);
            textView5.setText(resultText); // вывод на экран
            wireSize = EngineClass.selectWireGauge(f, current, currentDensity); // расчёт диаметра и числа жил
            // selectWireGauge returns the diameter at index 0 and the strand count at index 1. The
            // count is cut to an int for display.
            widthWire = (int)wireSize[1];
            resultText = getResources().getString(R.string.text_view16_rez_pt) + " " + wireSize[0] + " " + getResources().getString(R.string.edit_text_hint_size_mm) + " x " + widthWire;
            textView9.setText(resultText);
            coutCount = EngineClass.outputCapacitor(inductance, voltageOut, peakCurrent);
            resultText = getResources().getString(R.string.cout) + " " + coutCount + " " + getResources().getString(R.string.activity_fly_back_edit_text_cap_fil);
            textView11.setText(resultText);
            esr = EngineClass.maxEsr(lir, voltageOut, current, coutCount, f); // расчёт ESR
            resultText = getResources().getString(R.string.esr) + " " + esr + " " + getResources().getString(R.string.hint_capacitor_load);
            textView10.setText(resultText);
            cursd = EngineClass.inputCurrent(vMin, voltageOut, current); // расчёт тока
            resultText = getResources().getString(R.string.cursd) + " " + cursd + " " + getResources().getString(R.string.edit_text_hint_current_a);
            textView12.setText(resultText);
            // windowFillByMode reads the diameter, strand count and turns from indices 0 to 2. The
            // other entries stay 0.0f.
            float[] wire = new float[12]; // данные проволоки и витков для расчёта потерь
            wire[0] = wireSize[0];
            wire[1] = widthWire;
            wire[2] = w1Count;
            // Window fill is computed only for the E-core and the ring. For the rod types, textView2
            // is hidden and keeps its old text.
            switch (itemMenu) {
                case 1: // расчёт потерь в проводах в зависимости от типа сердечника
                    rP = EngineClass.windowFillByMode(1, wire, 0, c, d);
                    resultText = getResources().getString(R.string.text_view5_rez_pt) + " " + rP;
                    textView2.setText(resultText);
                    break;
                case 2:
                    rP = EngineClass.windowFillByMode(2, wire, innerD, 0, 0);
                    resultText = getResources().getString(R.string.text_view5_rez_pt) + " " + rP;
                    textView2.setText(resultText);
                    break;
            }
            // A duty ratio above 0.8 is shown in the warning colour. 0.8 itself shows in the
            // normal colour.
            ro = EngineClass.dutyRatio(vMax, voltageOut); // расчёт рабочего цикла
            resultText = getResources().getString(R.string.activity_buck_boost_dc) + " " + Math.round(ro * 100.0F) / 100.0F;
            if (ro > 0.8F) { // если рабочий цикл слишком большой то выводим значение цветом предупреждения
                textView13.setTextColor(getResources().getColor(R.color.my_clolor_textv3));
            } else {
                textView13.setTextColor(getResources().getColor(R.color.my_clolor_textv1));
            }
            textView13.setText(resultText);
        } else {
            Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
        }
    }
}
