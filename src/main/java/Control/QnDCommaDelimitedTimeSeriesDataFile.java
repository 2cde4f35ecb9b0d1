/*
 * File subtype marking comma-delimited time series files; each constructor only passes its
 * arguments on to the matching File constructor.
 */
package Control;

import java.io.File;

public class QnDCommaDelimitedTimeSeriesDataFile extends QnDTimeSeriesDataFile {

    public QnDCommaDelimitedTimeSeriesDataFile(String path) { super(path); }
    public QnDCommaDelimitedTimeSeriesDataFile(String path, String name) { super(path, name); }
    public QnDCommaDelimitedTimeSeriesDataFile(File dir, String name) { super(dir, name); }
    
}//end class QnDCommaDelimitedTimeSeriesDataFile
