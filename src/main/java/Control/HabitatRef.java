/*
 * Plain holder naming a habitat, a component and a data item.
 */
package Control;

class HabitatRef{
	public String habitatName=null;
	public int componentType=-1;
	public String componentName=null;
	public String dataName=null;
	public String dataType=null;
}//end class HabitatRef
