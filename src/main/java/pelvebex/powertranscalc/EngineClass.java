package pelvebex.powertranscalc;

class EngineClass {

    public static void main(String[] args)
    {

    }

    /**
     * Result is rounded to three decimals: the quotient is scaled by 1000, rounded to a whole
     * number, then divided back. A zero power or frec gives infinity or NaN before rounding.
     */
    static float maxPrimaryInductance(float u, float power, float frec){

        return Math.round(u*u*0.25f*1000*0.85f/(power*frec))/1000f;
    }

    static float secondaryInductance(float out, float diode, float frec, float cur){
        return (out+diode)*0.25f/(frec*2f*cur);
    }

    /**
     * typeE selects the formula; any value other than 1, 2 or 3 yields 0, so callers that divide
     * by this area must not pass an unknown type.
     */
    static float coreAreaByType(int typeE,float a,float b,float s){

        switch (typeE){
            case 1:
                return (a*b)/100f;

            case 2:
                return ((a-b)*s)/200f;
            case 3:
                // The math runs in double and is narrowed to float only at the end. Example: b =
                // 20 gives pi*400/400 = 3.1416.
                return (float) (Math.PI * b * b / 400d);
            default:
                return 0f;
        }
    }

    static float inductionByCurrent(float ls, float cur,float al,float area){
        // Math.round takes the double product and returns a long, so the division by 1000f keeps
        // three decimals. Negative al*ls gives NaN from sqrt, which rounds to 0.
        return Math.round((cur/area*10f)*Math.sqrt(al*ls))/1000f;
    }

    static float airGap(float area, float al){
        return Math.round(1.256f*area/al*100000f)/1000f;
    }

    /**
     * Any modeE other than 1, 2 or 3 returns 1, not 0, so the result stays usable as a divisor.
     */
    static float inductanceFactorByMode(int modeE, float area, float gap, float length, float diameter){

        switch (modeE){

            case 1:
                return Math.round(area*1.256f*100f/gap);

            case 2:
                // The denominator reaches zero when ln(length/diameter) equals 0.818, giving
                // infinity, and length/diameter at or below zero makes log NaN.
                return (float)(length/(Math.log(length/diameter)-0.818f));

            case 3:
                return (float)(diameter*1.256*(0.3f+0.75*(length/diameter)));
            default:
                return 1f;
        }
    }

    static float secondaryPeakCurrent(float out, float frec, float diode, float ls){

        return (out+diode)*(0.5f/frec)/ls;
    }

    static float peakCurrentByMode(int modeE, float in, float out,float ls, float frec, float cur){
        switch (modeE){
            case 1:
                return ((in-out)*out/(in*frec*ls)/2f+cur);

            case 2:
                float KU=out/(in+out);
                return (in*KU+2f*out*(1f-KU))/(2f*frec*ls);

            default:
                return 0f;
        }

    }

    // Never below 1: a factor that rounds to 0 would be read back as a zero input.
    static float inductanceFactorByCurrent(float area, float b, float cur, float ls){
        return Math.max(1, Math.round(Math.pow((b*area/cur),2f)*10000f*0.95f/ls));
    }

    /**
     * Never returns less than 1, so a zero or negative result becomes a single turn. Example: ls =
     * 4, al = 1 gives sqrt(4)*1000 = 2000.
     */
    static int turnsCount(float ls,float al){
        int i =  (int)Math.round(Math.sqrt(ls / al) * 1000f);
        return i <= 0 ? 1 : i;
    }

    static float primaryPeakCurrent(float power, float frec, float ls){
        return Math.round(Math.sqrt(power*2f/(frec*0.85f*ls))*1000f)/1000f;
    }

    // Never below 1, like inductanceFactorByCurrent.
    static float inductanceFactorByVoltage(float area, float b, float frec, float u, float ls){
        return Math.max(1, Math.round(Math.pow((b*area*frec/u),2f)*10000f*ls*2f*0.9f));
    }

    // 1.414 = sqrt(2), peak of a sine value
    static float inductionByVoltage(float u, float frec, float area, int turns){
        return u*1.414f*(0.5f/frec)/(area*turns*0.1f);
    }

    /**
     * in + out = 0 gives NaN. Example: in = 12, out = 5 gives 5/17 ≈ 0.294.
     */
    static float dutyRatio(float in, float out){
        return out/(in+out);
    }

    // 1: rectangular shape, 2: round shape (1.57 = pi/2)
    static float effectivePermeabilityByType(int type, float a, float b, float c, float d, float gap){
        switch (type){
            case 1:
                return Math.round(((c+d)*2f+a*3f)/gap);

            case 2:
                return Math.round((a+b)*1.57f/gap);
            default:
                return 1f;
        }
    }

    static int inputCapacitor(float power,float vMin,float vNom){
        // When vMin*2*vNom equals 48400 the first factor divides by zero, and when
        // 220/(vMin*1.414) leaves [-1, 1] acos gives NaN, which rounds to 0.
        double a=(1.15f*power/((vMin*2f*vNom-48400f)*50f))*(Math.acos(220f/(vMin*1.414f))/Math.PI+1.0);
        int i=(int)Math.round(a*1000000.0);
        // A result that rounds to 0 falls back to twice the power, rounded.
        return i==0?Math.round(power*2f):i;
    }

    static int  outputCapacitor(float ls, float out, float cur){
        float tt0=out+0.1f;
        return (int) (1000f*ls*cur*cur/(tt0*tt0-out*out));
    }

    static float windowFillByMode(int modeI,float[] win,float hole,float a,float b){
        switch (modeI){

            case 1:
                // win must hold at least 12 values in groups of three, and 0.785 is pi/4, turning
                // a diameter into a circle area.
                return Math.round((win[2] * win[1] * (win[0] * 0.785f * win[0]) +
                        win[5] * win[4] * (win[3] * 0.785f * win[3]) +
                        win[8] * win[7] * (win[6] * 0.785f * win[6]) +
                        win[11] * win[10] * (win[9] * 0.785f * win[9])) *
                        1.35f * 1000f /(a * b))/1000f;

            case 2:
                return Math.round((win[2] * win[1] * (win[0] * win[0]) +
                        win[5] * win[4] * (win[3] * win[3]) +
                        win[8] * win[7] * (win[6] * win[6]) +
                        win[11] * win[10] * (win[9] * win[9])) *
                        1.35f * 1000f /(hole * hole))/1000f;
            default:
                return 0;
        }
    }

    static float chokeInductanceByMode(int modeI,float out,float diode,float frec,float vMax,float lir,float cur){
        switch (modeI){
        case 1:
            return (1f-(out+diode)/(vMax+diode))*((out+diode)/(frec*lir*cur))*1.02f;

        case 2:
            return (float)((out+diode)*vMax*vMax/((double)(cur*lir*frec)*Math.pow(out+diode+vMax,2.0)));
            }
        return 0;
    }

    static float maxEsr(float lir, float out, float cur, int cap, float frec){
        float t=out*0.02f/(lir*cur)-1000f/(cap*8.0f*frec);
        return Math.round(t*100f)/100f;
    }


    private static float diameterBySkinEffect(float f){ //th = 2 * 75 / sqrt(f[kHz])
        // f is taken in kHz and scaled to Hz before the square root. Example: f = 100 gives
        // 75/sqrt(100000) ≈ 0.237, doubled to about 0.474.
        float u = (float) (75 / Math.sqrt(f*1000f));
        return 2f * u;

    }

    static float inputCurrent(float vMin, float out, float cur){
        return Math.round(100*cur*out/vMin)/100f;
    }

    /**
     * Returns {wire diameter, number of strands in parallel}. A density of 0 makes devC infinite,
     * so the parallel branch is taken.
     */
    static float[] selectWireGauge(float frec, float current, float density){

       //0-secondary wire gauge

       //1- num of turnes in par

        float gauge = (float) (75 / Math.sqrt(1000f * frec)) * 2f;//diameter by skin effect

        float sectionArea;
        sectionArea = gauge * 0.785f * gauge;
        float devC = (current / density);

        float[] resultArray = new float[2];

        boolean answerFlag = false;

        // A per-unit current below one strand's area fits in a single strand, and the diameter is
        // found directly.
        if (devC < sectionArea) {
            resultArray[0] = Math.round(Math.sqrt(current / (density * 0.785f)) * 100) / 100f;
            resultArray[1] = 1;
            answerFlag = !answerFlag;

        }

        if (!answerFlag) {
                resultArray[1] = devC / sectionArea;
                    // A remainder above 0.1 makes it the next whole strand count. Example: devC =
                    // 2.5, sectionArea = 1 gives 2.5, then 3.
                    if( devC % sectionArea > 0.1f) {
                        resultArray[1] = (int) resultArray[1] + 1;
                    }
                resultArray[1] = Math.round(resultArray[1]);
                resultArray[0] = Math.round(Math.sqrt(devC / resultArray[1] / 0.785f) * 100) / 100f;
        }
        return resultArray;
    }

}
