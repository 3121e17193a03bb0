package pelvebex.powertranscalc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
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
import java.util.List;
import java.util.Map;

//Блок понижающий преобразователь
public class ActivityStepDown extends AppCompatActivity implements View.OnClickListener,View.OnKeyListener, AdapterView.OnItemSelectedListener,
        RadioGroup.OnCheckedChangeListener {
    //лейаут
    private LinearLayout linearLayout; //ибо меняю его размеры в зависимости от спинера
    //елементы экрана
    //поля ввода
    private EditText editText1, //U1
            editText2, //U2
            editText3, //Ток КЗ транса
            editText4, //Дмаметр сердечника
            editText7, //Uout
            editText5, //Vmin
            editText6, //Vmax
            editText8, //outputCurrent
            editText9, //MagProBr
            editText10, //Ud
            editText11, //currentDensity
            editText12, //BigW
            editText13, //Un
            editText14, //maxInduction
            editText15; //LIR
    //Поля результата
    private TextView textView1,//Ограничение по мощности
            textView2, //ИС
            textView3, //Ном режим
            textView4, //Проверка сердечника на насыщение
            textView5, //Количество витков
            textView6, //частота и скважность
            textView7, //Сопротивление обратной связи по каналу регулирования Rn
            textView8, //Ток обмотки
            textView9, //Емкость выходного фильтра Cout и число витков L1
            textView10, //Размер провода обмоток реактора диаметр провода и сколько проводов складываем
            textView11, //Оценка потерь обмоток
            textView12,//Расчет интервала размыкания шунтирующего диода пары ключей
    //Текст след Рез
    textViewSizeD,//диаметр или кРЬ
            textViewSizeC; //поле СМакс
    //картинка выбора одно блока преобразования
    private ImageView imageView;
    //радио группа
    RadioGroup radioGroup;
    private int itemMenu=1;
    //спиннер
    private AdView mAdView;
    private Spinner spinner;
    private SharedPreferences sPref;
    private Button button;
    private boolean gapCorrected; // true while onClick runs again with the corrected gap

    private void loadText() { //загрузка элементов экрана из преференс менеджер в линейный лист

        sPref = getSharedPreferences("PrefSD",MODE_PRIVATE);

        editText1.setText(sPref.getString("edit1",""));
        editText2.setText(sPref.getString("edit2",""));
        editText3.setText(sPref.getString("edit3",""));
        editText4.setText(sPref.getString("edit4",""));
        editText5.setText(sPref.getString("edit5",""));
        editText6.setText(sPref.getString("edit6",""));
        editText7.setText(sPref.getString("edit7",""));
        editText8.setText(sPref.getString("edit8",""));
        editText9.setText(sPref.getString("edit9",""));
        editText10.setText(sPref.getString("edit10",""));
        editText11.setText(sPref.getString("edit11",""));
        editText12.setText(sPref.getString("edit12",""));
        editText13.setText(sPref.getString("edit13",""));
        editText14.setText(sPref.getString("edit14",""));
        editText15.setText(sPref.getString("edit15",""));

    }

    private void saveText() { //сохраняю данные редактор текста в линейный лист

        sPref = getSharedPreferences("PrefSD",MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();

        ed.putString("edit1",editText1.getText().toString()); //сохраняем текст в файл по заданному адресу
        ed.putString("edit2",editText2.getText().toString());
        ed.putString("edit3",editText3.getText().toString());
        ed.putString("edit4",editText4.getText().toString());
        ed.putString("edit5",editText5.getText().toString());
        ed.putString("edit6",editText6.getText().toString());
        ed.putString("edit7",editText7.getText().toString());
        ed.putString("edit8",editText8.getText().toString());
        ed.putString("edit9",editText9.getText().toString());
        ed.putString("edit10",editText10.getText().toString());
        ed.putString("edit11",editText11.getText().toString());
        ed.putString("edit12",editText12.getText().toString());
        ed.putString("edit13",editText13.getText().toString());
        ed.putString("edit14",editText14.getText().toString());
        ed.putString("edit15",editText15.getText().toString());
        ed.apply();

    }



    //processors

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) { //выбор за расчитать индуктивность по размеру или наоборот
        // Only one of the two inputs, gap or AL, is shown at a time; onClick reads the one
        // matching the checked button.
        switch (id) {
            case R.id.radioButtonSD1:
                editText12.setVisibility(View.VISIBLE); //делаю размер видимым
                editText13.setVisibility(View.INVISIBLE); //  в слудуйтем поле ввод делаем невидимым

                break;
            case R.id.radioButtonSD2:
                editText12.setVisibility(View.INVISIBLE);
                editText13.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public void onClick(View view) {
        //проверка на заполненность полей
        if (editText1.getText().toString().length() == 0 || editText1.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;

        }
        if (editText2.getText().toString().length() == 0 || editText2.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;

        }


        if (editText5.getText().toString().length() == 0 || editText5.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;

        }
        if (editText6.getText().toString().length() == 0 || editText6.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;

        }
        if (editText7.getText().toString().length() == 0 || editText7.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;

        }
        if (editText8.getText().toString().length() == 0 || editText8.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;

        }
        if (editText9.getText().toString().length() == 0 || editText9.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;

        }
        if (editText10.getText().toString().length() == 0 || editText10.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;

        }
        if (editText11.getText().toString().length() == 0 || editText11.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;

        }

        if (editText14.getText().toString().length() == 0 || editText14.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;

        }
        if (editText15.getText().toString().length() == 0 || editText15.getText().toString().equals(".")) {

            Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
            return;

        }


        //расчет ограничения по мощности

        float sizeD = 1, ant =1,inductanceFactor = 1, sizeC = 1;

        // Mode specific inputs are read before the common fields: mode 1 needs editText3 and
        // editText4, mode 2 only editText3, and modes 3 and 4 need neither. sizeD, ant,
        // inductanceFactor and sizeC start at 1 so the unused ones hold a non zero value.
        if (itemMenu == 1) {

            //расчет реактора, надо вычислить площадь сечения провода

            if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonSD1) {

                if ((editText12.getText().toString().length() == 0) || (editText12.getText().toString().equals("."))) {
                    Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    ant = Float.parseFloat(editText12.getText().toString());
                    if (ant == 0) {
                        Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

            } else {
                if ((editText13.getText().toString().length() == 0) || (editText13.getText().toString().equals("."))) {
                    Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    inductanceFactor = Float.parseFloat(editText13.getText().toString());
                    if (inductanceFactor == 0) {
                        Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
            }


            if ((editText3.getText().toString().length() == 0) || (editText3.getText().toString().equals("."))) {
                Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                return;
            } else {
                if ((editText4.getText().toString().length() == 0) || (editText4.getText().toString().equals("."))) {
                    Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                    return;

                } else {

                    sizeC = Float.parseFloat(editText3.getText().toString());
                    sizeD = Float.parseFloat(editText4.getText().toString());

                    if ((sizeC == 0) || (sizeD == 0)) {

                        Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();

                        return;
                    }

                }

            }

        } else {
            if (itemMenu == 2) { //расчет дросселя с магнитопроводом

                if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonSD1) {

                    if ((editText12.getText().toString().length() == 0) || (editText12.getText().toString().equals("."))) {
                        Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        ant = Float.parseFloat(editText12.getText().toString());
                        if (ant == 0) {
                            Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }

                } else {
                    if ((editText13.getText().toString().length() == 0) || (editText13.getText().toString().equals("."))) {
                        Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        inductanceFactor = Float.parseFloat(editText13.getText().toString());
                        if (inductanceFactor == 0) {
                            Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                }


                if ((editText3.getText().toString().length() == 0) || (editText3.getText().toString().equals("."))) {
                    Toast.makeText(this, getResources().getString(R.string.warn_put_edits), Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    sizeC = Float.parseFloat(editText3.getText().toString());

                    if ((sizeC == 0)) {

                        Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();

                        return;
                    }
                }
            }


        }


        //Теперь записываем значения полей в элементы данных
        float magProInput = Float.parseFloat(editText1.getText().toString()),
                iS = Float.parseFloat(editText2.getText().toString()),
                MIN = Float.parseFloat(editText5.getText().toString()),
                MAX = Float.parseFloat(editText6.getText().toString()),
                outputVoltage = Float.parseFloat(editText7.getText().toString()),
                outputCurrent = Float.parseFloat(editText8.getText().toString()),
                frequency = Float.parseFloat(editText9.getText().toString()),
                Ud = Float.parseFloat(editText10.getText().toString()),
                currentDensity = Float.parseFloat(editText11.getText().toString()),
                maxInduction = Float.parseFloat(editText14.getText().toString()),
                Lir = Float.parseFloat(editText15.getText().toString());


        //Проверки соответствия входных параметров

        if (Ud >= MIN) {
            Toast.makeText(this, "Ud < Vmin", Toast.LENGTH_SHORT).show();
            return;
        }
        if (MIN > MAX) {
            Toast.makeText(this, "Vmax > Vmin", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same condition as the check just above, so this branch is never reached.
        if (MIN > MAX) {
            Toast.makeText(this, "Umin<Umax", Toast.LENGTH_SHORT).show();
            return;
        }
        // A step down output needs Uout at or below the minimum input; equal values pass.
        if (MIN < outputVoltage) {
            Toast.makeText(this, "Uout<Umin", Toast.LENGTH_SHORT).show();
            return;
        }


        // LIR is a percent in 1..200; it is divided by 100 below, so 30 becomes a load factor of
        // 0.3.
        if ((Lir > 200) || (Lir < 1)) {

            Toast.makeText(this, "1%<LIR<200%", Toast.LENGTH_SHORT).show();
            return;

        }
        // Zero in any parsed field would divide or zero out the later formulas, so the whole
        // calculation is refused. Ud is not in this list, so Ud = 0 is accepted.
        if ((magProInput == 0) || (iS == 0) || (maxInduction == 0) ||
                (MIN == 0) || (MAX == 0) || (outputVoltage == 0) || (outputCurrent == 0) || (frequency == 0) ||
                (currentDensity == 0) || (Lir == 0)) {
            Toast.makeText(this, getResources().getString(R.string.tv1_pt), Toast.LENGTH_SHORT).show();
            return;
        } else {
            //расчет ограничения по мощности
            float coreArea = 1;

            if (itemMenu == 1) {

                //расчет реактора
            coreArea = EngineClass.coreAreaByType(1, magProInput, iS, 0);

            } else if (itemMenu == 2) {

              // For mode 2 the first dimension must be strictly greater than the second, otherwise
              // the ring has no valid cross section.
              if (magProInput <= iS) {

                Toast.makeText(this, "D<d", Toast.LENGTH_SHORT).show();

                return;
            }

              coreArea = EngineClass.coreAreaByType(2, magProInput, iS, sizeC);

            } else {

                // Mode 3 requires the ratio of editText1 to editText2 to be at least 2.5, e.g. 10
                // and 4 pass, 10 and 5 fail. Mode 4 has no such check and goes the same path.
                if ((magProInput / iS) < 2.5) {

                    Toast.makeText(this, "D<L 2.5", Toast.LENGTH_SHORT).show();

                    return;
                } else {

                    coreArea =  EngineClass.coreAreaByType(3, 0, iS, sizeC);

                }
            }

            // Rounds to two decimals through an int: 12.3456 -> round(1234.56)=1235 -> 12.35.
            // Math.round on a float gives an int, so values beyond about 21 million overflow this
            // path.
            int itogPower = Math.round(coreArea * 100);
            float rez = (float) itogPower / 100;
            String text = getResources().getString(R.string.text_view2_rez_pt) + " " + rez + " " + getResources().getString(R.string.text_sech);
            textView1.setText(text);
            //расчет индукции



            if ((itemMenu == 1) || (itemMenu == 2)) {

                // With the first radio button the gap is given and AL is derived; otherwise AL is
                // given and the gap is derived from it.
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonSD1) {

                    //расчитываем индукцию при выбранном размере
                    inductanceFactor = EngineClass.inductanceFactorByMode(1,coreArea,ant,0,0);
                    text = getResources().getString(R.string.activity_fly_back_text_view_ind_core) + " " + (int)inductanceFactor + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_core);

                } else {
                    //расчитываем при выбраной индукции размер поля
                    ant = EngineClass.airGap(coreArea,inductanceFactor);
                    text = getResources().getString(R.string.activity_fly_back_text_view_gap) + " " + ant + " " + getResources().getString(R.string.edit_text_hint_size_mm);

                }

            }
            else {

                // Modes 3 and 4 always compute AL from the two dimensions and ignore the
                // radio group, which is hidden for them.
                if(itemMenu == 3) {

                    //расчитываем индукцию при выбранном размере
                    inductanceFactor = EngineClass.inductanceFactorByMode(2,0,0,magProInput,iS);
                    text = getResources().getString(R.string.activity_fly_back_text_view_ind_core) + " " + (int)inductanceFactor + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_core);
                } else {

                    //расчитываем индукцию при выбранном размере
                    inductanceFactor = EngineClass.inductanceFactorByMode(3,0,0,magProInput,iS);
                    text = getResources().getString(R.string.activity_fly_back_text_view_ind_core) + " " + (int)inductanceFactor + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_core);

                }
            }

            textView2.setText(text);

            //установка ном режима
            if(itemMenu==1) {

                // ant is reused: it held the gap size, now it holds the effective permeability,
                // and from the chokeInductanceByMode call on it holds the inductance. Later steps
                // use whichever value was assigned last.
                ant = EngineClass.effectivePermeabilityByType(1,magProInput,0,sizeC,sizeD,ant);
                text = getResources().getString(R.string.activity_fly_back_edit_text_3) + " " + (int)ant;


            } else {
            // For itemMenu 3 and 4 no effective permeability is computed, so text still holds the AL
            // string and textView3 gets the same text as textView2; textView3 is hidden in those
            // modes.
            if(itemMenu == 2) {

                ant = EngineClass.effectivePermeabilityByType(2,magProInput,iS,0,0,ant);
                text = getResources().getString(R.string.activity_fly_back_edit_text_3) + " " + (int)ant;
            }

            }


            textView3.setText(text);
            //Расчет частоты и скважности

            float Load = Lir/100;

            ant = EngineClass.chokeInductanceByMode(1,outputVoltage,Ud,frequency,MAX,Load,outputCurrent);




            // Two display formats: values of 1 or more are rounded to two decimals with unit w1,
            // e.g. 3.14159 -> round(314.159)=314 -> 3.14. Values below 1 are multiplied by 1000
            // and shown with one decimal with unit w2, e.g. 0.012345 -> round(123.45)=123 -> 12.3.
            if (ant >= 1) {

                int eff = Math.round(ant * 100);
                float init = (float) (eff) / 100;
                text = getResources().getString(R.string.activity_fly_rez_14) + " " + init + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_w1);

            } else {

                int effic = Math.round((ant * 10000));
                float init = (float) effic / 10;
                text = getResources().getString(R.string.activity_fly_rez_14) + " " + init + " " + getResources().getString(R.string.activity_fly_back_edit_text_ind_w2);

            }

            textView6.setText(text);

            //Расчет числа витков

            float floatWire =  EngineClass.turnsCount(ant, inductanceFactor);
            int intWire = Math.round(floatWire);
            text = getResources().getString(R.string.text_view15_rez_pt) + " " + intWire;
            textView5.setText(text);

            //Расчитываем индуктивность вторички

            float peakCurrent =  EngineClass.peakCurrentByMode(1,MAX,outputVoltage,ant,frequency,outputCurrent);
            int require = Math.round(peakCurrent * 100);
            rez = (float) require / 100;
            text = getResources().getString(R.string.activity_fly_back_edit_text_8) + " " + rez + " " + getResources().getString(R.string.edit_text_hint_current_a);
            textView8.setText(text);



            textView4.setTextColor(getResources().getColor(R.color.my_clolor_textv1));
            //Проверка на насыщение или попадение в зазор

            float induction  = EngineClass.inductionByCurrent(ant, peakCurrent, inductanceFactor, coreArea);

            // induction above the user limit maxInduction means the core saturates or the gap is
            // wrong; textView4 was reset to the normal colour above so a passing result does not
            // keep the warning colour from an earlier click.
            if (induction > maxInduction) {
                //нужно определиться либо дросель либо трасф
                //дроссель

                if (((itemMenu == 1) || (itemMenu == 2)) && !gapCorrected) {


                    // This branch only runs for itemMenu 1 and 2, and once; for 3 and 4, and when
                    // the corrected gap is still above the limit, the result is shown in the
                    // warning colour instead of being recomputed.
                    float newInductanceFactor =  EngineClass.inductanceFactorByCurrent(coreArea,maxInduction,peakCurrent,ant);

                    float newGap = EngineClass.airGap(coreArea,newInductanceFactor);


                    // AL is written as an int string so the next pass can parse it with
                    // Float.parseFloat; the radio selection is not changed here, so which of the
                    // two fields the next pass reads depends on the current radio button.
                    editText13.setText(""+ (int)newInductanceFactor); //вручную присваиваем индукцию

                    editText12.setText(String.valueOf(newGap)); //вручную присваиваем размер зазора

                    // Recursive recalculation: the computed AL goes into editText13 and the gap
                    // size into editText12, then the whole onClick runs again, once:
                    // gapCorrected keeps the second pass from correcting again. The return right
                    // after it stops the outer call from overwriting the results of the inner one.
                    gapCorrected = true;
                    onClick(button); //по новой посчитали
                    gapCorrected = false;

                    return;
                }

                textView4.setTextColor(getResources().getColor(R.color.my_clolor_textv3));
            }

            text = getResources().getString(R.string.activity_fly_back_edit_text_4) + " " + induction + " " + getResources().getString(R.string.edit_text_hint_induction);
            textView4.setText(text);

            //Расчет сечения провода

            float[] wires=EngineClass.selectWireGauge(frequency,outputCurrent,currentDensity);
            float section=wires[0];
            int amount=(int)wires[1];

            // Wire section is rounded to three decimals, e.g. 0.51237 -> 512 -> 0.512. rez is
            // reused here, so args[0] below gets this rounded section, not the core area shown
            // in textView1.
            intWire = Math.round(section * 1000);
            rez = (float) intWire / 1000;

            text =  getResources().getString(R.string.text_view16_rez_pt) + " " + rez + " " + getResources().getString(R.string.edit_text_hint_size_mm) + " x " + amount;
            textView10.setText(text);

            //считаем конденсатор
            int condenser =  EngineClass.outputCapacitor(ant, outputVoltage,peakCurrent);
            text = getResources().getString(R.string.cout) + " " + condenser + " " + getResources().getString(R.string.activity_fly_back_edit_text_cap_fil);
            textView9.setText(text);

            // Цепь обратной связи Расчет
            float esr =  EngineClass.maxEsr(Load,outputVoltage,outputCurrent,condenser,frequency);
            text = getResources().getString(R.string.esr) + " " + esr + " " + getResources().getString(R.string.hint_capacitor_load);
            textView7.setText(text);
            //Расчет эффективности

            float effici =  EngineClass.inputCurrent(MIN,outputVoltage,outputCurrent);

            text = getResources().getString(R.string.cursd) + " " + effici + " " + getResources().getString(R.string.edit_text_hint_current_a);
            textView12.setText(text);

            // Only the first three slots are filled; windowFillByMode gets the rounded wire section,
            // the number of parallel wires and the unrounded turn count.
            float[] args= new float[12];
            args[0] =  rez;
            args[1] = amount;
            args[2] = floatWire;
            switch (itemMenu) {

                case 1:
                    effici = EngineClass.windowFillByMode(1,args,0,sizeC,sizeD);
                    text = getResources().getString(R.string.text_view5_rez_pt) + " " + effici;
                    textView11.setText(text);
                    break;
                case 2:
                    effici = EngineClass.windowFillByMode(2,args,iS,0,0);
                    text = getResources().getString(R.string.text_view5_rez_pt) + " " + effici;
                    textView11.setText(text);
                    break;
                // Modes 3 and 4 compute no loss estimate, and textView11 is hidden for them in
                // onItemSelected, so it keeps its previous text.
                default:
                    break;
            }

        } //выжил расчет

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_down);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        linearLayout = (LinearLayout) findViewById(R.id.LinearLSD);

        editText1 = (EditText) findViewById(R.id.editTextSD1);
        editText2 = (EditText) findViewById(R.id.editTextSD2);
        editText3 = (EditText) findViewById(R.id.editTextSD3);
        editText4 = (EditText) findViewById(R.id.editTextSD4);

        editText5 = (EditText) findViewById(R.id.editTextSD5);
        editText6 = (EditText) findViewById(R.id.editTextSD6);
        editText7 = (EditText) findViewById(R.id.editTextSD7);
        editText8 = (EditText) findViewById(R.id.editTextSD8);
        editText9 = (EditText) findViewById(R.id.editTextSD9);
        editText10 = (EditText) findViewById(R.id.editTextSD10);
        editText11 = (EditText) findViewById(R.id.editTextSD11);
        editText12 = (EditText) findViewById(R.id.editTextSD12);
        editText13 = (EditText) findViewById(R.id.editTextSD13);
        editText14 = (EditText) findViewById(R.id.editTextSD14);
        editText15 = (EditText) findViewById(R.id.editTextSD15);

        editText12.setOnKeyListener(this);
        editText13.setOnKeyListener(this);


        textView1 = (TextView) findViewById(R.id.textViewSDRez1);
        textView2 = (TextView) findViewById(R.id.textViewSDRez2);
        textView3 = (TextView) findViewById(R.id.textViewSDRez3);
        textView4 = (TextView) findViewById(R.id.textViewSDRez4);
        textView5 = (TextView) findViewById(R.id.textViewSDRez5);
        textView6 = (TextView) findViewById(R.id.textViewSDRez6);
        textView7 = (TextView) findViewById(R.id.textViewSDRez7);
        textView8 = (TextView) findViewById(R.id.textViewSDRez8);
        textView9 = (TextView) findViewById(R.id.textViewSDRez9);
        textView10 = (TextView) findViewById(R.id.textViewSDRez10);
        textView11 = (TextView) findViewById(R.id.textViewSDRez11);

        textView12 = (TextView) findViewById(R.id.textViewSDRez12);

        textViewSizeD = (TextView) findViewById(R.id.textViewSD4);
        textViewSizeC = (TextView) findViewById(R.id.textViewSD3);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroupSD);
        radioGroup.setOnCheckedChangeListener(this);

        button = (Button) findViewById(R.id.bSD);
        button.setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.imageView9);

        spinner = (Spinner) findViewById(R.id.spinnerSD);
        spinner.setOnItemSelectedListener(this);

        // The four images must follow the order of the spinner_sd array; a longer string array
        // would index past this array.
        int[] images = {R.drawable.spinner_e, R.drawable.ring_g_spin, R.drawable.rod_l_spin, R.drawable.rod_c_spin};
        String[] text = getResources().getStringArray(R.array.spinner_sd);

        List data = new ArrayList(text.length);
        Map sMenu;
        for (int i = 0; i < text.length; i++) {
            sMenu = new HashMap();
            sMenu.put("text", text[i]);
            sMenu.put("image", images[i]);
            data.add(sMenu);
        }

        String sFrom[] = {"text", "image"};

        int sTo[] = {R.id.textViewSpinner, R.id.imageViewSpinner};

        //адаптер
        SimpleAdapter sAdapter = new SimpleAdapter
                (this, data, R.layout.spinner_power_trans, sFrom, sTo);

        spinner.setAdapter(sAdapter);

        ActionBar actionBar = getSupportActionBar();
        //актив кнопка в аппбаре
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Loaded after all views are bound; loading earlier would hit null fields.
        loadText();

    }

    @Override
    public void onDestroy() {//сохранение полей

        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Inputs are saved to the "PrefSD" file in onDestroy, so they survive a restart of the
        // activity, and loadText reads the same keys.
        saveText();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, //обработка спинера
                               int i, long l) {

        // The layout keeps the same LayoutParams object; height 0 hides it for modes 3 and 4 and
        // wrap content shows it again. The change only applies after setLayoutParams at the end.
        ViewGroup.LayoutParams parameters = linearLayout.getLayoutParams();

        switch (i) {

            case 0:
                // Spinner position 0..3 maps to itemMenu 1..4, and onClick branches on that value.
                itemMenu=1;
                //расчет дросселя
                imageView.setImageResource(R.drawable.transfb1);
                textViewSizeD.setVisibility(View.VISIBLE);
                editText4.setVisibility(View.VISIBLE);
                textViewSizeC.setVisibility(View.VISIBLE);
                editText3.setVisibility(View.VISIBLE);
                textView11.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);
                parameters.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                // Field visibility is reapplied from the current radio selection, because
                // switching back from mode 3 or 4 would otherwise leave both fields hidden.
                if(radioGroup.getCheckedRadioButtonId()==R.id.radioButtonSD1)
                {
                    editText12.setVisibility(View.VISIBLE);
                    editText13.setVisibility(View.INVISIBLE);
                }
                else
                {

                    editText12.setVisibility(View.INVISIBLE);
                    editText13.setVisibility(View.VISIBLE);
                }

                break;
            case 1:
                itemMenu=2;
                //расчет дросселя с магнитопроводом
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ring_g));
                textViewSizeD.setVisibility(View.INVISIBLE);
                editText4.setVisibility(View.INVISIBLE);
                textViewSizeC.setVisibility(View.VISIBLE);
                editText3.setVisibility(View.VISIBLE);
                textView11.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);
                parameters.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                if(radioGroup.getCheckedRadioButtonId()==R.id.radioButtonSD1)
                {
                    editText12.setVisibility(View.VISIBLE);
                    editText13.setVisibility(View.INVISIBLE);
                }
                else
                {

                    editText12.setVisibility(View.INVISIBLE);
                    editText13.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                itemMenu = 3;
                //расчет трансформатора
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.choke_l));
                textViewSizeD.setVisibility(View.INVISIBLE);
                editText4.setVisibility(View.INVISIBLE);
                textViewSizeC.setVisibility(View.INVISIBLE);
                editText3.setVisibility(View.INVISIBLE);
                textView11.setVisibility(View.INVISIBLE);
                radioGroup.setVisibility(View.INVISIBLE);
                // Mode 4 does not hide editText12 and editText13; they keep whatever visibility
                // they had before.
                editText12.setVisibility(View.INVISIBLE);
                editText13.setVisibility(View.INVISIBLE);
                textView3.setVisibility(View.INVISIBLE);
                parameters.height = 0;

                break;
            case 3:
                itemMenu=4;
                //расчет трансформатора
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.choke_c));
                textViewSizeD.setVisibility(View.INVISIBLE);
                editText4.setVisibility(View.INVISIBLE);
                textViewSizeC.setVisibility(View.INVISIBLE);
                editText3.setVisibility(View.INVISIBLE);
                textView11.setVisibility(View.INVISIBLE);
                radioGroup.setVisibility(View.INVISIBLE);
                textView3.setVisibility(View.INVISIBLE);
                parameters.height = 0;
                break;
            default:
                break;
        }

        linearLayout.setLayoutParams(parameters);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onKey(View view, int i, KeyEvent event) {
        if(i==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN)
        {
            // Enter in the gap or AL field runs the calculation directly. false is
            // returned so the key event is still passed on to the field.
            if((view.getId()==R.id.editTextSD13)||(view.getId()==R.id.editTextSD12)) {
                onClick(button);
            }
        }
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the result texts are restored from the bundle; the inputs come from the preferences
        // and the spinner restores its own selection.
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
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The keys here must match the ones read in onRestoreInstanceState.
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
    }

}
