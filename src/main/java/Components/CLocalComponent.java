/*
 * Models a component placed in a spatial unit and a habitat, carrying an organism name, an
 * individual name and a movable flag. Every constructor first runs the no-argument one, so each
 * instance gets its own Random and the type CLOCALCOMPONENT. The overridden name accessors use
 * this class's own field and keep the given case, unlike the upper-casing base setter.
 */
package Components;

import java.util.Hashtable;
import java.util.Random;

public class CLocalComponent extends CComponent {
    
    /**
     * Hides the inherited name field, so code that reads CComponent.name directly on an instance
     * sees the base field, not this one.
     */
    public String name;
    public String individualName;
    
    public CSpatialUnit homeSpatialUnit;
    public CHabitat homeHabitat;
    
    /**
     * Stays false until setMovable is called.
     */
    public boolean userMovable = false;
    
    public Random LocalComponentRandomNumber;
    
    Hashtable LocalComponentReference = new Hashtable();
    
    public CLocalComponent() {
        LocalComponentRandomNumber = new Random();
        setType("CLocalComponent");
    }
    
    public CLocalComponent(CSpatialUnit homeSpatialUnit) {
        this();
        this.homeSpatialUnit=homeSpatialUnit;
    }
    public CLocalComponent(CSpatialUnit homeSpatialUnit, CHabitat homeHabitat) {
        this();
        this.homeSpatialUnit=homeSpatialUnit;
        this.homeHabitat=homeHabitat;
    }
    public CLocalComponent (String orgName, CSpatialUnit homeSpatialUnit, CHabitat homeHabitat) {
        this();
        name=orgName;
        this.homeSpatialUnit=homeSpatialUnit;
        this.homeHabitat=homeHabitat;
    }

    /**
     * The first argument becomes individualName and the second becomes name.
     */
    public CLocalComponent (String niceName, String orgName, CSpatialUnit homeSpatialUnit, CHabitat homeHabitat) {
        this();
        name=orgName;
        this.homeSpatialUnit=homeSpatialUnit;
        this.homeHabitat=homeHabitat;
        individualName = niceName;
    }
    
    public void setHomeSpatialUnit(CSpatialUnit home) {
        homeSpatialUnit=home;
    }
    public void setHomeHabitat(CHabitat home) {
        homeHabitat=home;
    }
    @Override
    public void setName(String orgName) {
        name=orgName;
    }
    public void setIndividualName(String niceName) {
        individualName=niceName;
    }
    public CSpatialUnit getHomeSpatialUnit() {
        return homeSpatialUnit;
    }
    public CHabitat getHomeHabitat() {
        return homeHabitat;
    }
    @Override
    public String getName() {
        return name;
    }
    public String getIndividualName() {
        return individualName;
    }
    public void setMovable(boolean movable) {
        userMovable=movable;
    }
    public boolean getMovable() {
        return userMovable;
    }
    
   
    public void resetAll() {
        
    }
}
