/*
 * Plain pair of public x and y doubles; the no-argument constructor leaves both at 0.0.
 */
package Data;

public class DDataPoint
{

  public double x_value;
  public double y_value;

  public DDataPoint()
  {
  }

  public DDataPoint(double x,double y)
  {
    x_value = x;
    y_value = y;
  }


}
