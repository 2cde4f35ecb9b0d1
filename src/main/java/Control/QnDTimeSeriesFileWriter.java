/*
 * Abstract base for time series writers. It holds the output file, the header labels and DDouble
 * data objects that subclasses write out, and a record counter. A subclass creates the lists and
 * opens its stream, then calls writeHeader, writes rows and finishes with saveAndClose.
 */
package Control;

import Data.DDouble;

import Exceptions.EException;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Vector;

public abstract class QnDTimeSeriesFileWriter
{
    protected int numberOfFields;
    protected int totalNumberOfRecords = 0;
    protected int decimalPlaces;
    protected Vector outputObjectNamesVector, outputObjectsVector;
    /**
     * Static, so setBufferSize on any writer changes the value that every writer sees.
     */
    protected static int bufferSize = 1;
    protected QnDTimeSeriesDataFile outputFile;
    protected ArrayList outputDataList, outputHeaderList;
    
    public QnDTimeSeriesFileWriter() { }
	
    /**
     * Appends fileExt to the given path, so path out/run with .csv gives out/run.csv, and deletes
     * any existing file of that name. It does not create the header or data lists, so a subclass
     * must create them before addToHeader or addDDataObject.
     */
    public QnDTimeSeriesFileWriter(QnDCommaDelimitedTimeSeriesDataFile outFile, 
                                   Vector outObjNamesVect, 
                                   Vector outObjVect, 
                                   Integer decPlaces, 
                                   String fileExt)
    {
        outputFile = new QnDCommaDelimitedTimeSeriesDataFile(outFile.getPath() + fileExt);
        if(outputFile.exists())
        {
            outputFile.delete();	
        }
        outputObjectNamesVector	= outObjNamesVect;
        outputObjectsVector = outObjVect;
        decimalPlaces = decPlaces.intValue();
        // +1 to account for date field
        numberOfFields = outputObjectsVector.size() + 1;
    }

    public void display()
    {
        System.out.println("File: " + outputFile.getName());
	System.out.println("Fields:");
    }
	
    public void displayField(int index) { }
	
    /**
     * Only counts the record; the date is not used here.
     */
    public void addRecord(GregorianCalendar recordDate) throws Exception, EException
    {
        totalNumberOfRecords++;
    }

    public abstract void writeHeader() throws EException;
    public abstract void save() throws Exception, EException;
    public abstract void saveAndClose() throws Exception, EException;

    public void setBufferSize(int size) { bufferSize = size; }
    public int getBufferSize() { return bufferSize; }

    public void addDDataObject(DDouble dDoubleObject)
    {
        outputDataList.add(dDoubleObject);
    }

    public void addToHeader(String dataDescription)
    {
        outputHeaderList.add(dataDescription);
    }

}//end QnDTimeSeriesFileWriter
