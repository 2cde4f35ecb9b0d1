// Stand-in for the Leeds GeoTools map library (no registry serves it): only the type the frame declares.
package uk.ac.leeds.ccg.geotools;

public class ShapefileWriter {
}
