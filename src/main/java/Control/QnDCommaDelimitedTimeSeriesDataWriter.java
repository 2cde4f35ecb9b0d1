/*
 * Writes a time series as comma-separated text. The constructor deletes any existing file and
 * opens a buffered writer. writeHeader emits the labels gathered by addToHeader, then each
 * writeToFile call emits one row: a date plus the current value of every DDouble added with
 * addDDataObject. Those lists are created in the two-argument constructor, so labels and objects
 * are added after construction and before writing. saveAndClose ends the run.
 */
package Control;

import Data.DDouble;

import Exceptions.EException;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;

public class QnDCommaDelimitedTimeSeriesDataWriter extends QnDTimeSeriesFileWriter
{
    protected QnDCommaDelimitedTimeSeriesDataFile outputFile;
    protected BufferedWriter out;
        
        //CONSTRUCTOR ONE
    public QnDCommaDelimitedTimeSeriesDataWriter() { }
	
        //CONSTRUCTOR TWO
    public QnDCommaDelimitedTimeSeriesDataWriter(String filePath, String fileName)
    {
            outputFile = new QnDCommaDelimitedTimeSeriesDataFile(filePath, fileName);
            if(outputFile.exists())
            {
                outputFile.delete();
            }
            outputDataList = new ArrayList();
            outputHeaderList = new ArrayList();
            try {
                out = new BufferedWriter(new FileWriter(outputFile));
            }
            catch (Exception ex) {
                // A failed open is only printed, leaving out null, so later writes surface as
                // EException.
                System.err.println("Error in opening output file " + outputFile + ": " + ex);
            }
    }//end constructor TWO
    
    
    @Override
    public void saveAndClose() throws Exception, Exceptions.EException { if (out != null) out.close(); }
    @Override
    public void save() throws Exception, Exceptions.EException { }
    
    @Override
    public void writeHeader() throws Exceptions.EException
    {
            try
            {
                for(int i = 0; i < outputHeaderList.size(); i++)
                {
                    out.write((String)outputHeaderList.get(i) + ",");
                }
                out.newLine();
                // Flushed per line so the file is current while the run goes on, since save does
                // nothing.
                out.flush();
            }
            catch(Exception e)
            {
                throw new EException("Error in writing the header of " + outputFile + ": " + e);
            }
    }//end method writeHeader
    
    public void writeToFile(String date) throws Exceptions.EException
    {
            try
            {
                    out.write(date + ",");
                    
                    // Values follow the order in which objects were added, matching the header
                    // labels; for date D and two objects the row is D,v1,v2, with a trailing
                    // comma.
                    for(int index = 0; index < outputDataList.size(); index++)
                    {
                        out.write(((DDouble)outputDataList.get(index)).getValueAsString() + ",");
                    }
                    out.newLine();
                    out.flush();
            }
            catch(Exception e)
            {
                throw new EException("Error in writing to " + outputFile + ": " + e);
            }
    }//end method writeToFile
 
}//end class QnDCommaDelimitedTimeSeriesDataWriter
