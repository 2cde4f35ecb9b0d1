/*
 * Names a spatial unit and holds lists of its data and habitat references.
 */
package Control;

import java.util.Vector;

class SpatialUnitRef{
	public String spatialUnitName=null;
	public Vector RefsToSpatialUnitData=new Vector();
	public Vector RefsToHabitats=new Vector();
}//end class SpatialUnitRef
