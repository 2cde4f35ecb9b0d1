package Processes;

import Data.DDataPoint;
import Data.DDouble;

import java.util.List;

/**
*Returns a value according to a relationship between input and output.<p>
*Takes an x-value(s) from values stored in input, calculates y value according to 
*relationship between x and y points specified in their construction, sets output 
*DData values to resulting y value calculated in runProcess
*
*
*/
public class PRelationship extends PProcess
{
	/**
	 * Fixed capacity of 20 points. The constructors fill the array from index 0 and never grow it,
	 * so more than 20 x values throw ArrayIndexOutOfBoundsException.
	 */
	public DDataPoint[] xy_DataPoint = new DDataPoint[20];	//Arrary of points used in the relationship
	/**
	 * Number of filled slots in xy_DataPoint. interpolateValue reads only indexes below this
	 * count.
	 */
	public int numberOfPoints=0; // Number of points

	/**
	 * Default Constructor. 
	*/
	public PRelationship(){}

	/**
	 * Constructor that sets the name; the data list is not used.
   *
	 * @param tempName String representing value of the name of the process.
	 * @param XYdata List representing value of the values.

	*/
	public PRelationship(String tempName, List XYdata)
	 {
	  name = tempName.toUpperCase();
	 }

 /**
 * Constructor sets name and calls PProcess constructor to set timing conditions
 * 
 * @param tempName The name of the process
 * @param tempTiming The timing string condition of the process
 */ 
 public PRelationship(String tempName, String tempTiming, String tempIteration, List xDataList, List yDataList)
 {
  super(tempName, tempTiming, tempIteration);
  
  // The x and y lists are paired by index, so the y list needs at least as many entries as the x
  // list. Each element must be a Double, or the cast fails.
  for(int k = 0; k < xDataList.size(); k++)
  {
   double xValue = (Double) xDataList.get(k);
   double yValue = (Double) yDataList.get(k);
   xy_DataPoint[k] = new DDataPoint(xValue, yValue);
  }
  numberOfPoints = xDataList.size();
 }

/**
* Constructor that creates a list of DDataPoints from existing data.
*
* @param tempName String representing the value of the Relationship Process.
* @param xDataList This is a List of x-values for the relationship between x and y
* @param yDataList This is a List of y-values for the relationship between x and y
*/
public PRelationship(String tempName, List xDataList, List yDataList)
 {
  name = tempName.toUpperCase();
  
  for(int k = 0; k < xDataList.size(); k++)
  {
   double xValue = (Double) xDataList.get(k);
   double yValue = (Double) yDataList.get(k);
   xy_DataPoint[k] = new DDataPoint(xValue, yValue);
  }
  numberOfPoints = xDataList.size();
 }
 
/**
* This is the actual Relationship Process operation. It takes an x-value from a value stored in input,
* calculates its y,
* value according to the relationship between X and Y specified in the constructor.
* Depending on the type of DDouble stored in the output DDouble, this process can either add
* to the current value, multiply the current value, or set the current value.
*/
 
 public void runProcess()
 {
  int inputArraySize = input.size();
  double finalValue = 0.0;
  // Only the last input is used as the x value and earlier inputs are ignored. An empty input list
  // throws here.
  double causeValue = ((DDouble) input.get(inputArraySize-1)).getValue();
  double effectValue = interpolateValue(causeValue);
  
  // The type string of the first output decides how effectValue is combined: multiplied in, added
  // on, or set directly.
  String tempString = ((DDouble) output.get(0)).getDDoubleType();
  if(tempString.equalsIgnoreCase("cumulativeEffect"))
  {
	double tempValue = ((DDouble) output.get(0)).getValue();
	finalValue = tempValue * effectValue;
	((DDouble) output.get(0)).setValue(finalValue);
  } 
  if(tempString.equalsIgnoreCase("accumulatedValue"))
   {
	double tempValue = ((DDouble) output.get(0)).getValue();
	finalValue = tempValue + effectValue;
	((DDouble) output.get(0)).setValue(finalValue);
   } 

   if(tempString.equalsIgnoreCase("changeInValue"))
   {
	double tempValue = ((DDouble) output.get(0)).getValue();
	finalValue = tempValue + effectValue;
	((DDouble) output.get(0)).setValue(finalValue);
   } 

  if(tempString.equalsIgnoreCase("currentValue"))
  {
   finalValue = effectValue;
   ((DDouble) output.get(0)).setValue(effectValue);
  }
 
  if(output.size()>1)
  {
   for(int j = 1;j<output.size(); j++)
   {
    ((DDouble) output.get(j)).setValue(finalValue);
   }
  }
 }
 /**
 * This returns the Y value of the Relationship Process at a specified X value.
 * For x-values above the actual xy_DataPoint's, the max y-value of the xy_DataPoint
 *  is returned. For x-values below the actual xy_DataPoint's, the min y-value of the
 *  xy_DataPoint is returned.  For x-values between xy_DataPoint's, the y-value is
 * interpolated.
 * @param causeValue The x value at which the relationship interpolation occurs.
 */
 public double interpolateValue(double causeValue)
 {
  double interpolatedEffect = 0.0;
  
  // Points must be in ascending x order. The clamps read only the first and last point, and the
  // loop matches segments by their x bounds.
  if(causeValue <=xy_DataPoint[0].x_value)
  {
   interpolatedEffect = xy_DataPoint[0].y_value;
   return interpolatedEffect;
  }
  
  if(causeValue >= xy_DataPoint[numberOfPoints-1].x_value)
  {
   interpolatedEffect = xy_DataPoint[numberOfPoints-1].y_value;
   return interpolatedEffect;
  }
  
  // This loop is reached only when x lies strictly between the first and last x values.
  for(int i = 0; i<numberOfPoints-1; i++)
  {
   if(causeValue > xy_DataPoint[i].x_value && causeValue <= xy_DataPoint[i+1].x_value)
   {
	// Linear interpolation on segment i. Example: with points (0,10) and (4,30), x=1 gives
	// (1/4)*20+10 = 15.
	interpolatedEffect = (((causeValue - xy_DataPoint[i].x_value)/(xy_DataPoint[i+1].x_value - xy_DataPoint[i].x_value))
   	*(xy_DataPoint[i+1].y_value - xy_DataPoint[i].y_value)) + xy_DataPoint[i].y_value;
   	break;
   }
  }
  return interpolatedEffect;
 }
 
 /**
 * This adds a DDouble holding the x value to the input ArrayList.
 * 
 * @param inputValue A double representing the value of the x value.
 */
 public void addToInput(double inputValue)
 {
  input.add(new DDouble(inputValue));
 }
}
