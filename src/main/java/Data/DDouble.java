/*
 * Mutable double cell tagged with a slot name, with optional back-references to the owning
 * CComponent and DData, so code holding only the cell can find where it came from. DData creates
 * its slots through the named two-argument constructor, passing itself as the data owner.
 */
package Data;

import Components.CComponent;

public class DDouble implements Cloneable {

  //Object references
  public CComponent owner; // Owner component
  public DData dataOwner;
  public String ddoubleType; // Name of ddoubleType

  protected double value;

  public DDouble() {
    value = 0;
  }

  public DDouble(String name) {
    value = 0;
    setDDoubleType(name);
  }

  /**
   * Only this constructor sets dataOwner; the others leave it null.
   */
  public DDouble(String name, DData ddataOwner) {
    value = 0;
    dataOwner = ddataOwner;
    setDDoubleType(name);
  }

  public DDouble(double x) {
    value = x;
  }

  public double getValue() {
    return value;
  }

  public String getValueAsString() {
	Double dvar = new Double(value);
    return Double.toString(value);
  }

  public void setValue(double x) {
    value = x;
  }

  public void addOwner(CComponent ownerToSet) {
    owner = ownerToSet;
  }

  public CComponent getOwner() {
    return owner;
  }

  public DData getDDataOwner() {
    return dataOwner;
  }

  public void setDDoubleType(String ddoubleName) {
    ddoubleType = ddoubleName;
  }

  public String getDDoubleType() {
    return ddoubleType;
  }

}
