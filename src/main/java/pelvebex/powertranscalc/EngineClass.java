package pelvebex.powertranscalc;

class EngineClass {

    public static void main(String[] args)
    {

    }

    /**
     * Result is rounded to three decimals: the quotient is scaled by 1000, rounded to a whole
     * number, then divided back. A zero ohm or dens gives infinity or NaN before rounding.
     */
    static float wireCrossSectionArea(float ec, float ohm, float dens){

        return Math.round(ec*ec*0.25f*1000*0.85f/(ohm*dens))/1000f;
    }

    static float currentDensity(float a, float b, float S, float N){
        return (a+b)*0.25f/(S*2f*N);
    }

    /**
     * typeE selects the formula; any value other than 1, 2 or 3 yields 0, so callers that divide
     * by this area must not pass an unknown type.
     */
    static float wireAreaByType(int typeE,float a,float b,float s){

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

    static float transformerTurns(float S, float ec,float mu,float B){
        // Math.round takes the double product and returns a long, so the division by 1000f keeps
        // three decimals. Negative mu*S gives NaN from sqrt, which rounds to 0.
        return Math.round((ec/B*10f)*Math.sqrt(mu*S))/1000f;
    }

    static float coreFieldStrength(float kvVitkov, float len){
        return (float)Math.round(1.256f*kvVitkov/len*100000f)/1000f;
    }

    /**
     * Any modeE other than 1, 2 or 3 returns 1, not 0, so the result stays usable as a divisor.
     */
    static float coreFluxByMode(int modeE, float H, float len, float Bs, float B){

        switch (modeE){

            case 1:
                return (float)Math.round(H*1.256f*100f/len);

            case 2:
                // The denominator reaches zero when ln(Bs/B) equals 0.818, giving infinity, and
                // Bs/B at or below zero makes log NaN.
                return (float)(Bs/(Math.log(Bs/B)-0.818f));

            case 3:
                return (float)(B*1.256*(0.3f+0.75*(Bs/B)));
            default:
                return 1f;
        }
    }

    static float inductorTurns(float B, float H, float delta, float len){

        return (B+delta)*(0.5f/H)/len;
    }

    static float inductanceByMode(int modeE, float in, float out,float frec, float C, float imp){
        switch (modeE){
            case 1:
                return ((in-out)*out/(in*C*frec)/2f+imp);

            case 2:
                float KU=out/(in+out);
                return (in*KU+2f*out*(1f-KU))/(2f*C*frec);

            default:
                return 0f;
        }

    }

    // Never below 1: a factor that rounds to 0 would be read back as a zero input.
    static float coreInductance(float NN, float mu, float len, float S){
        return Math.max(1, Math.round(Math.pow((mu*NN/len),2f)*10000f*0.95f/S));
    }

    /**
     * Never returns less than 1, so a zero or negative result becomes a single turn. Example: ls =
     * 4, mu = 1 gives sqrt(4)*1000 = 2000.
     */
    static int turnsCount(float ls,float mu){
        int i =  (int)Math.round(Math.sqrt(ls / mu) * 1000f);
        return i <= 0 ? 1 : i;
    }

    static float turnsCount(float ls, float Lc, float cur){
        return Math.round(Math.sqrt(ls*2f/(Lc*0.85f*cur))*1000f)/1000f;
    }

    // Never below 1, like coreInductance.
    static float coreInductanceByS(float ls, float Nv, float len, float mu, float S){
        return Math.max(1, Math.round(Math.pow((Nv*ls*len/mu),2f)*10000f*S*2f*0.9f));
    }

    // 1.414 = sqrt(2), peak of a sine value
    static float peakRatio(float u, float h, float len, int n){
        return u*1.414f*(0.5f/h)/(len*n*0.1f);
    }

    /**
     * in + out = 0 gives NaN. Example: in = 12, out = 5 gives 5/17 ≈ 0.294.
     */
    static float dutyRatio(float in, float out){
        return out/(in+out);
    }

    // 1: rectangular shape, 2: round shape (1.57 = pi/2)
    static float perimeterRatioByType(int type, float a, float b, float c, float d, float divider){
        switch (type){
            case 1:
                return Math.round(((c+d)*2f+a*3f)/divider);

            case 2:
                return Math.round((a+b)*1.57f/divider);
            default:
                return 1f;
        }
    }

    static int powerLossEstimate(float In,float U,float N){
        // When U*2*N equals 48400 the first factor divides by zero, and when 220/(U*1.414) leaves
        // [-1, 1] acos gives NaN, which rounds to 0.
        double a=(1.15f*In/((U*2f*N-48400f)*50f))*(Math.acos(220f/(U*1.414f))/Math.PI+1.0);
        int i=(int)Math.round(a*1000000.0);
        // A result that rounds to 0 falls back to twice In, rounded.
        return i==0?Math.round(In*2f):i;
    }

    static int  outputCurrentLimit(float Rt, float Rp, float Uin){
        float tt0=Rp+0.1f;
        return (int) (1000f*Rt*Uin*Uin/(tt0*tt0-Rp*Rp));
    }

    static float lossByMode(int modeI,float[] win,float frec,float a,float b){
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
                        1.35f * 1000f /(frec * frec))/1000f;
            default:
                return 0;
        }
    }

    static float Efficiency(int modeI,float ui,float u,float Si,float Is,float frec,float Kef){
        switch (modeI){
        case 1:
            return (1f-(ui+u)/(Is+u))*((ui+u)/(Si*frec*Kef))*1.02f;

        case 2:
            return (float)((ui+u)*Is*Is/((double)(Kef*frec*Si)*Math.pow(ui+u+Is,2.0)));
            }
        return 0;
    }

    static float feedbackResistorError(float u, float r1, float r2, int n, float k){
        float t=r1*0.02f/(u*r2)-1000f/(n*8.0f*k);
        return Math.round(t*100f)/100f;
    }


    private static float diameterBySkinEffect(float f){ //th = 2 * 75 / sqrt(f[kHz])
        // f is taken in kHz and scaled to Hz before the square root. Example: f = 100 gives
        // 75/sqrt(100000) ≈ 0.237, doubled to about 0.474.
        float u = (float) (75 / Math.sqrt(f*1000f));
        return 2f * u;

    }

    static float efficiencyPercent(float pftf, float uf, float lf){
        return Math.round(100*lf*uf/pftf)/100f;
    }

    /**
     * Returns {wire diameter, number of strands in parallel}. A count of 0 makes devC infinite, so
     * the parallel branch is taken.
     */
    static float[] selectWireGauge(float kensity, float tansfCurrent, float count){

       //0-secondary wire gauge

       //1- num of turnes in par

        float gauge = (float) (75 / Math.sqrt(1000f * kensity)) * 2f;//diameter by skin effect

        float sectionArea;
        sectionArea = gauge * 0.785f * gauge;
        float devC = (tansfCurrent / count);

        float[] resultArray = new float[2];

        boolean answerFlag = false;

        // A per-unit current below one strand's area fits in a single strand, and the diameter is
        // found directly.
        if (devC < sectionArea) {
            resultArray[0] = (float) Math.round(Math.sqrt(tansfCurrent / (count * 0.785f)) * 100) / 100f;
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
                resultArray[0] = (float) Math.round(Math.sqrt(devC / resultArray[1] / 0.785f) * 100) / 100f;
        }
        return resultArray;
    }

}
