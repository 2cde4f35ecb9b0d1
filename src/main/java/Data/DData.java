/*
 * Holds one named model quantity as a set of DDouble slots (original, current, accumulated, change
 * and a multiplicative cumulative effect), plus optional bounds, unit strings and links to a
 * driver, time-series column, map column or random source. In a typical step, callers adjust
 * cumulativeEffect and changeInValue, then calculateCurrentValue folds both into currentValue and
 * the check*Limit methods clamp the result. resetAll returns every slot to its baseline.
 * generateCurrentValue can instead overwrite currentValue with a driver value found through the
 * shared scenario list, or with a draw from the distribution set up through the distribution
 * setters. An optional internal list collects typed scalars and filled arrays built from string
 * inputs.
 */
package Data;

import Components.CComponent;
import Components.CDriver;
import Components.CScenario;

import java.util.ArrayList;

public class DData implements Cloneable{
  public String name; // Any DData object has a name
  public CComponent owner; // The CComponent that uses this data
  /**
   * Stored by reference, not copied; only element 0 is ever read or replaced, so several DData
   * objects handed the same list see one scenario swap.
   */
  private ArrayList scenarioList; // The scenario the object references

  /**
   * Created on the first setInternalList call, so getInternalList returns null until then.
   */
  private ArrayList internalList=null; // Optional object property list that stores multiple component values



  public String baseUnit; // Base unit of measurement (e.g. mg/l, kg/ha, etc.)
  public String timeUnit; // Time unit of data (e.g. mmhr/day/month, etc.)
  public String driverLink; // Used to link to a driver
  public String driverDataLink; // Used to link to a data entry of the linked driver
  public String timeSeriesColumn; // Used to link the column ID in a TimeSeries file
  public String stochasticLink; // Used to link to a stochastic value source
  public String mapDBFColumn; // Used to link to a .dbf file column name
  // Bounds on this data
  public DDouble upperLimit = null;
  /**
   * Null means unbounded; addLowerLimit/addUpperLimit create a bound at 0.0, and the limit value
   * getters and setters need it created first.
   */
  public DDouble lowerLimit = null;

  // Cumulative effect of all multipliers / modifiers on original value
  public DDouble cumulativeEffect = new DDouble("cumulativeEffect",this);

  public DDouble originalValue = new DDouble("originalValue",this); // Original baseline value
  public String stringValue = null;
  public DDouble currentValue = new DDouble("currentValue",this); // Present value of this data
  public DDouble accumulatedValue = new DDouble("accumulatedValue",this); // Accumulated value of this data at each timestep --> can be used for accumulation of erosion, leaching, etc.
  public DDouble changeInValue = new DDouble("changeInValue",this); // Change in value of this data from last timestep to this timestep

  // Random number generator for stochastic values
  private RandomNumberGenerator dataRandomNumber;

  // Distribution variables
  private double distributionLowValue=0.0;
  /**
   * These bounds are read only by the uniform case of getDistributionValue, not by the upper/lower
   * limits.
   */
  private double distributionHiValue=0.0;
  private String distributionType=null; // uniform, poisson, gaussian, gamma, exponential, chiSquare, or beta
  /**
   * Zero means setSeed has not been called.
   */
  long seedValue=0;
  // Poisson Variables
  private double poissonLambda= 1.0;
  // Gaussian Variables
  private double gaussianMean= 1.0, gaussianVariance= 1.0;
  // Gamma variables
  private double gammaAlpha= 1.0, gammaBeta= 1.0, gammaLambda= 1.0;
  // exponentialVariables
  private double exponentialBeta= 1.0, exponentialLambda= 1.0;
  // chiSquare variables
  private int chiSquareDf= 1;
  /**
   * The 1.0 defaults here and below (and chiSquareDf 1) double as the "not set" marker that
   * getDistributionValue tests to pick a shorter generator call.
   */
  private double chiSquareLambda= 1.0;
  // Beta variables
  private double betaAlpha= 1.0,betaBeta= 1.0;

  /**
   * Units default to DEFAULT and cumulativeEffect to 1.0, the multiplicative identity, so
   * calculateCurrentValue leaves the value unchanged until a modifier is applied.
   */
  public DData() {

    setCurrentValue(0.0);
    setOriginalValue(0.0);
    setBaseUnit("DEFAULT");
    setTimeUnit("DEFAULT");
    setAccumulatedValue(0.0);
    setChangeInValue(0.0);
    setCumulativeEffect(1.0);
  }

  /**
   * Unlike the no-argument constructor, this one leaves baseUnit and timeUnit null. The given
   * value becomes both current and original, so resetAll restores it.
   */
  public DData(double initialValue) {
    setCurrentValue(initialValue);
    setOriginalValue(initialValue);
    setAccumulatedValue(0.0);
    setChangeInValue(0.0);
    setCumulativeEffect(1.0);
  }

  /**
   * Names and most links are stored upper-cased; a null argument throws NullPointerException from
   * toUpperCase.
   */
  public void setName(String tempName) {
    name = tempName.toUpperCase();
  }

  public void setBaseUnit(String unit) {
    baseUnit = unit.toUpperCase();
  }

  public void setTimeUnit(String unit) {
    timeUnit = unit.toUpperCase();
  }

  public String getBaseUnit() {
    return baseUnit;
  }

  public String getTimeUnit() {
    return timeUnit;
  }

  public String getName() {
    return name;
  }

  public void setDriverLink(String driver) {
    driverLink = driver.toUpperCase();
  }

  public String getDriverLink() {
    return driverLink;
  }

  public void setDriverDataLink(String driverData) {
    driverDataLink = driverData.toUpperCase();
  }

  public String getDriverDataLink() {
    return driverDataLink;
  }

  public void setTimeSeriesColumnLink(String columnName) {
    timeSeriesColumn = columnName.toUpperCase();
  }

  public String getTimeSeriesColumnLink() {
    return timeSeriesColumn;
  }

  public void setScenarioLink(ArrayList inputScenarioList) {
    scenarioList = inputScenarioList;
  }

  /**
   * Assumes setScenarioLink was given a non-empty list, and casts its first element to CScenario.
   */
  public CScenario getScenarioLink() {
    return (CScenario) scenarioList.get(0);
  }

  /**
   * Each call creates a new generator, so a seed set before this call does not carry over; call
   * setSeed afterwards.
   */
  public void setStochasticLink(String stochLink) {
    dataRandomNumber = new RandomNumberGenerator();
    stochasticLink = stochLink.toUpperCase();
  }

  /**
   * Unlike the other links, this one is stored without upper-casing.
   */
  public void setMapFileLink(String DBFColumn) {
    mapDBFColumn = DBFColumn;
  }

  public String getMapFileLink() {
    return mapDBFColumn;
  }

  public String getStochasticLink() {
    return stochasticLink;
  }

  /**
   * Parses the text as a long (NumberFormatException on non-numeric text) and seeds the generator
   * from setStochasticLink, which must already have run, since the generator is null until then.
   */
  public void setSeed(String xx) {
    Long lvar = new Long(xx);
    seedValue = lvar.longValue();
    dataRandomNumber.setSeed(seedValue);
  }

  /**
   * Clamps currentValue down to the bound; for example, limit 5 and value 7 give 5. With no bound
   * it does nothing. The local variable shadows the field, hence this.upperLimit.
   */
  public void checkUpperLimit() {
    if (upperLimit != null) {
      double upperLimit = this.upperLimit.getValue(); // Get the upper limit value
      double tempValue = currentValue.getValue(); // Get the current value of property
      if (tempValue > upperLimit) {
        currentValue.setValue(upperLimit);
      }

    }
  }

  /**
   * Mirror of checkUpperLimit: raises a value below the bound to the bound and does nothing
   * without one.
   */
  public void checkLowerLimit() {
    if (lowerLimit != null) {
      double lowerLimit = this.lowerLimit.getValue(); // Get the lower limit value
      double tempValue = currentValue.getValue(); // Get the current value of property
      if (tempValue < lowerLimit) {
        currentValue.setValue(lowerLimit);
      }
    }
  }

  /**
   * Replaces any existing bound with a new one at 0.0 that has no owner and no DData
   * back-reference.
   */
  public void addLowerLimit() {
    lowerLimit = new DDouble("lowerLimit");
  }

  public void addUpperLimit() {
    upperLimit = new DDouble("upperLimit");
  }

  /**
   * Passes the owner to currentValue, cumulativeEffect and accumulatedValue only; changeInValue
   * and originalValue keep no owner.
   */
  public void addOwner(CComponent ownerToSet) {
    owner = ownerToSet;

    currentValue.addOwner(ownerToSet);
    cumulativeEffect.addOwner(ownerToSet);
    accumulatedValue.addOwner(ownerToSet);
  }

  public CComponent getOwner() {
    return owner;
  }

  /**
   * Matches the slot name ignoring case; any other name, including originalValue, falls back to
   * currentValue.
   */
  public DDouble getDDouble(String ddoubleType) {
    if (ddoubleType.equalsIgnoreCase("cumulativeEffect")) {
      return cumulativeEffect;
    } else if (ddoubleType.equalsIgnoreCase("currentValue")) {
      return currentValue;
    } else if (ddoubleType.equalsIgnoreCase("accumulatedValue")) {
      return accumulatedValue;
    } else if (ddoubleType.equalsIgnoreCase("changeInValue")) {
      return changeInValue;
    }

    return currentValue;
  }

  public double getCumulativeEffect() {
    return cumulativeEffect.getValue();
  }

  public DDouble getCumulativeEffectObject() {
    return cumulativeEffect;
  }

  public void setCumulativeEffect(double x) {
    cumulativeEffect.setValue(x);
  }

  /**
   * Modifiers compound: two calls with 0.5, starting from 1.0, leave 0.25.
   */
  public void multiplyWithCumulativeEffect(double x) {
    double y = cumulativeEffect.getValue();
    y = y * x;
    cumulativeEffect.setValue(y);
  }

  /**
   * Adjusts the multiplier additively; for example, 1.0 minus 0.2 gives a factor of 0.8.
   */
  public void subtractFromCumulativeEffect(double x) {
    double y = cumulativeEffect.getValue();
    y = y - x;
    cumulativeEffect.setValue(y);
  }

  public double getCurrentValue() {
    return currentValue.getValue();
  }

  public void setCurrentValue(double x) {
    currentValue.setValue(x);
  }

  /**
   * Both limit setters need addUpperLimit/addLowerLimit first; until then the bound is null.
   */
  public void setUpperLimitValue(double x) {
    upperLimit.setValue(x);
  }

  public void setLowerLimitValue(double x) {
    lowerLimit.setValue(x);
  }

  public void setOriginalValue(double x) {
    originalValue.setValue(x);
  }

  public void addToCurrentValue(double x) {
    double y = currentValue.getValue();
    y = y + x;
    currentValue.setValue(y);
  }

  public void subtractFromCurrentValue(double x) {
    double y = currentValue.getValue();
    y = y - x;
    currentValue.setValue(y);
  }

  /**
   * Applies cumulativeEffect, then adds changeInValue: 10 with effect 0.5 and change 2 becomes 7.
   * Neither modifier is reset here, so a second call without resetting them applies both again (7
   * becomes 5.5).
   */
  public void calculateCurrentValue() {
    double x = currentValue.getValue();
    double z = x;
    double y;

    // if cumulativeEffect != 1, then multiply the current value with it
    y = cumulativeEffect.getValue();
    if (y != 1.0) {
      z = x * y;
    }
    // if changeInValue != 0, then add that value to its current value of the property
    y = changeInValue.getValue();
    if (y != 0.0) {
      z = z + y;
    }

    currentValue.setValue(z);
  }

  /**
   * Restores currentValue from originalValue and returns the three modifiers to their neutral
   * values; limits, links and distribution settings are kept.
   */
  public void resetAll() { // reset all values back to their original state
    double x = originalValue.getValue();
    currentValue.setValue(x);
    setAccumulatedValue(0.0);
    setChangeInValue(0.0);
    setCumulativeEffect(1.0);
    if (seedValue!=0.0){
      seedValue = seedValue/System.currentTimeMillis();
    }
  }


  public double getAccumulatedValue() {
    return accumulatedValue.getValue();
  }

  public double getChangeInValue() {
    return changeInValue.getValue();
  }
  
  /**
   * Returns the live list, or null before the first setInternalList call.
   */
  public ArrayList getInternalList() {
	  return internalList;
  }

  public void setAccumulatedValue(double x) {
    accumulatedValue.setValue(x);
  }

  public void setChangeInValue(double x) {
    changeInValue.setValue(x);
  }
  /**
   * Appends one entry per call, chosen by typeString ignoring case: a double, int or String array
   * of sizeString elements filled with the value, or a boxed double, boxed int or the raw string.
   * sizeString is parsed for every type, so it must be an integer even for scalars. A zero value
   * skips the fill loop because new arrays already hold zeros; a null string leaves the array full
   * of nulls. An unknown type adds nothing. For example, ("x", "doubleArray", "3", "2.5") appends
   * {2.5, 2.5, 2.5}.
   */
  public void setInternalList(String nameString, String typeString, String sizeString, String valueString) {

	    double[] tempDoubleArray;
	    int[] tempIntArray;
	    String[] tempStringArray;
	    double initialDoubleValue;
	    int initialIntValue;
	    int sizeInteger = Integer.parseInt(sizeString);

	    if (internalList==null) {
	    	internalList = new ArrayList();
	    }
	    if (typeString.equalsIgnoreCase("doubleArray")) {
	       tempDoubleArray = new double[sizeInteger];
	       initialDoubleValue = Double.parseDouble(valueString);
	       if (initialDoubleValue!=0.0) {
	    	   for (int i = 0; i < sizeInteger; i++) {
	               tempDoubleArray[i] = initialDoubleValue;
	           }
	       }
         internalList.add(tempDoubleArray);
	    }
	    if (typeString.equalsIgnoreCase("intArray")) {
	       tempIntArray = new int[sizeInteger];
	       initialIntValue = Integer.parseInt(valueString);
	       if (initialIntValue!=0) {
	    	   for (int i = 0; i < sizeInteger; i++) {
	               tempIntArray[i] = initialIntValue;
	           }
	       }
          internalList.add(tempIntArray);
       }
	    if (typeString.equalsIgnoreCase("stringArray")) {
	       tempStringArray = new String[sizeInteger];
	       if (valueString!=null) {
	    	   for (int i = 0; i < sizeInteger; i++) {
	               tempStringArray[i] = valueString;
	           }
	       }
          internalList.add(tempStringArray);
       }
	    if (typeString.equalsIgnoreCase("double")) {
           internalList.add(Double.parseDouble(valueString));
	    }

	    if (typeString.equalsIgnoreCase("int")) {
           internalList.add(Integer.parseInt(valueString));
	    }

	    if (typeString.equalsIgnoreCase("string")) {
           internalList.add(valueString);
	    }


	  }

  /**
   * Running total: adding 1.5 then 2.0 leaves 3.5; only resetAll or setAccumulatedValue clears it.
   */
  public void addToAccumulatedValue(double x) {
	    double y = accumulatedValue.getValue();
	    accumulatedValue.setValue(x + y);
	  }


  public DDouble getCurrentValueObject() {
    return currentValue;
  }

  public DDouble getAccumulatedValueObject() {
    return accumulatedValue;
  }

  public DDouble getChangeInValueObject() {
    return changeInValue;
  }

  public double getLowerLimitValue() {
   return lowerLimit.getValue();
  }
  public double getUpperLimitValue() {
    return upperLimit.getValue();
  }

  public void setDistributionLowValue(double x) {
    distributionLowValue= x;
   }

   public void setDistributionHiValue(double x) {
   distributionHiValue= x;
 }

 public void setDistributionType(String x) {
   distributionType= x;
 }

 public void setPoissonLambda(double x) {
   poissonLambda = x;
 }
 public void setGaussianMean(double x) {
   gaussianMean= x;
 }
 public void setGaussianVariance(double x) {
   gaussianVariance= x;
 }
 public void setGammaAlpha(double x) {
   gammaAlpha= x;
 }
 public void setGammaBeta(double x) {
   gammaBeta= x;
 }
 public void setGammaLambda(double x) {
   gammaLambda= x;
 }
 public void setExponentialBeta(double x) {
   exponentialBeta= x;
 }
 public void setExponentialLambda(double x) {
   exponentialLambda= x;
 }
 public void setChiSquareDf(int x) {
   chiSquareDf= x;
 }
 public void setChiSquareLambda(double x) {
   chiSquareLambda= x;
 }
 public void setBetaAlpha(double x) {
   betaAlpha= x;
 }
 public void setBetaBeta(double x) {
   betaBeta= x;
 }

 /** Returns the distribution type, or null if none is set */
 public String getDistributionType() {
   return distributionType;
 }


 /**
  * Both branches can run; when a stochastic link is set, the sampled value overwrites any driver
  * value. The driver is looked up by driverLink in scenario element 0, and its entry named
  * driverDataLink must be a DDriverData. A missing driver only prints an error and leaves
  * currentValue as it was.
  */
 public void generateCurrentValue() {
   double lowThreshold, hiThreshold;
   double genValue=0;

   if (driverLink != null && scenarioList != null) {
	                 CScenario tempScenario = (CScenario)scenarioList.get(0);
	                 CDriver tempDriver = tempScenario.getDriver(this.driverLink);
	                 if (tempDriver == null) {
	                   System.err.println("Error in loading Driver: " + driverLink);
	                 } else {
	                 DDriverData tempDriverData = (DDriverData)tempDriver.getDData(driverDataLink);
			             setCurrentValue(tempDriverData.getCurrentValue());
	                 }
  }

   if (this.stochasticLink != null) {
    lowThreshold = this.getLowerLimitValue();
    hiThreshold = this.getUpperLimitValue();
    genValue = this.getDistributionValue();
    this.setCurrentValue(genValue);
  }
 }

 /**
  * Samples from the configured distribution using the generator from setStochasticLink;
  * distributionType must be non-null. The full parameterised call is used only when its parameters
  * differ from their 1.0 defaults, otherwise a shorter overload is chosen: gamma with alpha 2,
  * beta 3 and lambda 1 calls nextGamma(2, 3). An unrecognised type returns 0.0.
  */
 public double getDistributionValue() {
   double tempDouble=0.0;

   double lowThreshold = this.distributionLowValue;
   double hiThreshold = this.distributionHiValue;

   String distType = this.distributionType;

 		if (distType.equalsIgnoreCase("uniform")) {
      tempDouble = dataRandomNumber.nextUniform(lowThreshold, hiThreshold);
    }

 		if (distType.equalsIgnoreCase("poisson")) {
      if (poissonLambda!= 1.0) {
        tempDouble = dataRandomNumber.nextPoisson(poissonLambda);
      }
      else {
        tempDouble = dataRandomNumber.nextPoisson();
      }
    }
    if (distType.equalsIgnoreCase("gaussian")) {
      // Both mean and variance must differ from 1.0; mean 5 with variance 1 takes the no-argument
      // form.
      if (gaussianMean!= 1.0 && gaussianVariance!= 1.0) {
        tempDouble = dataRandomNumber.nextGaussian(gaussianMean,gaussianVariance);
      }
      else {
        tempDouble = dataRandomNumber.nextGaussian();
      }
    }

    if (distType.equalsIgnoreCase("gamma")) {
      if (gammaAlpha!= 1.0 && gammaBeta!= 1.0 && gammaLambda!= 1.0) {
        tempDouble = dataRandomNumber.nextGamma(gammaAlpha,gammaBeta,gammaLambda);
      }
      else if (gammaAlpha!= 1.0 && gammaBeta!= 1.0 && gammaLambda== 1.0) {
        tempDouble = dataRandomNumber.nextGamma(gammaAlpha,gammaBeta);
      }
      else {
        tempDouble = dataRandomNumber.nextGamma();
      }
    }

    if (distType.equalsIgnoreCase("exponential")) {
      if (exponentialBeta!= 1.0 && exponentialLambda!= 1.0) {
        tempDouble = dataRandomNumber.nextExp(exponentialBeta,exponentialLambda);
      }
      else if (exponentialBeta!= 1.0 && exponentialLambda== 1.0) {
        tempDouble = dataRandomNumber.nextExp(exponentialBeta);
      }
      else {
        tempDouble = dataRandomNumber.nextExp();
      }
    }

    if (distType.equalsIgnoreCase("chiSquare")) {
      if (chiSquareDf!= 1 && chiSquareLambda!= 1.0) {
        tempDouble = dataRandomNumber.nextChiSq(chiSquareDf,chiSquareLambda);
      }
      else if (chiSquareDf!= 1 && chiSquareLambda== 1.0) {
        tempDouble = dataRandomNumber.nextChiSq(chiSquareDf);
      }
      else {
        tempDouble = dataRandomNumber.nextChiSq();
      }
    }

    if (distType.equalsIgnoreCase("beta")) {
      // Beta always passes both parameters, defaults included.
      tempDouble = dataRandomNumber.nextBeta(betaAlpha,betaBeta);
    }
		return tempDouble;

  }

  /**
   * Uniform draw that ignores the distribution settings; it still needs the generator from
   * setStochasticLink.
   */
  public double getRandomNumber(double lowThreshold, double hiThreshold) {
    return dataRandomNumber.nextUniform(lowThreshold, hiThreshold);
  }

  /**
   * Replaces element 0 of the shared list in place, so every holder of the same list sees the new
   * scenario; does nothing when no list is set.
   */
  public void updateScenario(CScenario updatedScenario) {
    if (scenarioList != null) {
      scenarioList.set(0,updatedScenario);
    }
  }


}
