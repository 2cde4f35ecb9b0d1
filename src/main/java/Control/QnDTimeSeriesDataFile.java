/*
 * File subtype for time series data files; its constructors only delegate to File.
 */
package Control;

import java.io.File;

public class QnDTimeSeriesDataFile extends File{

	public QnDTimeSeriesDataFile(String path) { super(path); }
	public QnDTimeSeriesDataFile(String path, String name) { super(path, name); }
	public QnDTimeSeriesDataFile(File dir, String name) { super(dir, name); }

}//end QnDTimeSeriesDataFile
