/*
 * DData subtype with no members of its own; the value constructor sets the current and original
 * values through DData.
 */
package Data;

public class DTimeStep extends DData {

  public DTimeStep() {

  }

  public DTimeStep(double initialValue) {
    super(initialValue);
  }

}
