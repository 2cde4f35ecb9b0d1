/*
 * DTimeStep subtype with no state or behaviour of its own; both constructors pass through to its
 * parent.
 */
package Data;

public class DShortTimeStep extends DTimeStep {

  public DShortTimeStep() {
  }

  public DShortTimeStep(double initialValue) {
    super(initialValue);
  }
}
