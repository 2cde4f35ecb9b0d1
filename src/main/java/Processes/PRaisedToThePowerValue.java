/*
 * Raises the first input to the power of the second with Math.pow and writes the result into every
 * output, e.g. inputs 2 and 3 give 8.
 */
package Processes;

import Data.DDouble;

public class PRaisedToThePowerValue extends PProcess {

    //-----------------------------------------------------------
    public PRaisedToThePowerValue() {
        name = "DEFAULT";
    }


    //-----------------------------------------------------------
    public PRaisedToThePowerValue(String tempName) {
        name = tempName.toUpperCase();
    }

    //--------------------------------------------------------
    public PRaisedToThePowerValue(String tempName, String tempTiming, String tempIteration) {
        super(tempName, tempTiming, tempIteration);
    }

    //--------------------------------------------------------
    public PRaisedToThePowerValue(String tempName, DDouble input, DDouble output) {
        // Upper-cases the name directly and registers one input; the exponent must be added as a
        // second input before runProcess is called.
        name = tempName.toUpperCase();
        addToInput(input);
        addToOutput(output);
    }

    //------------------------------------------------------------------
    @Override
    public void runProcess() {
        double tempValue1 = 1;
        double tempValue2;
        double tempValue3;
        // Needs at least two inputs and one output; further inputs are ignored, and a negative
        // base with a fractional exponent yields NaN.
        tempValue1 = (((DDouble) input.get(0)).getValue());
        tempValue2 = (((DDouble) input.get(1)).getValue());
        tempValue3 = Math.pow(tempValue1, tempValue2);
        (((DDouble) output.get(0))).setValue(tempValue3);
        // Outputs after the first get the same result.
        if (output.size() > 1) {
            for (int j = 1; j < output.size(); j++) {
                ((DDouble) output.get(j)).setValue(tempValue3);
            }
            return;
        }
    }
}
