/*
 * Marks a component as a driver, with its type stored upper-cased as CDRIVER.
 */
package Components;

public class CDriver extends CComponent {

    public CDriver() {
        setType("CDriver");
    }

    public CDriver(String name) {
        super(name);
        setType("CDriver");
    }
}
