/*
 * Abstract contract for loading hourly time series data from a file between a start and end date
 * into a Hashtable. Subclasses supply the parsing and the date check. It repeats
 * QnDTimeSeriesDataReader's members without extending it.
 */
package Control;

import Exceptions.EException;

import java.util.GregorianCalendar;
import java.util.Hashtable;

public abstract class QnDHourlyTimeSeriesDataReader {

    protected Hashtable timeSeriesDataHT = new Hashtable();
    protected GregorianCalendar startDate, endDate;
    
	public abstract Hashtable getTimeSeriesData(QnDTimeSeriesDataFile dataFile, 
                                                GregorianCalendar start, 
                                                GregorianCalendar end) throws EException;
	
        protected abstract void checkDates(QnDTimeSeriesDataFile dataFile, 
                                           GregorianCalendar start, GregorianCalendar end) throws EException;
    
}//end class reader
