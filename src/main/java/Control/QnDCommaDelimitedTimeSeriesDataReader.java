/*
 * Loads a comma-delimited time series file into nested lookup tables and checks its dates against
 * a simulation period. Every loader reads the same layout: a station line, a quoted list of column
 * names, a quoted list of column types, then one row per time step. Each row starts with unquoted
 * year, month, day and possibly hour fields, followed by the quoted values. Each loader first
 * empties the inherited timeSeriesDataHT, then parses rows in file order and hands each value to a
 * storeData overload, which files it under column name, then year text, then an array slot. The
 * getTimeSeriesValue overloads read those slots back as doubles, while checkDates reads the file
 * on its own and only throws on bad dates.
 */
package Control;

import Exceptions.EDateErrorException;
import Exceptions.EException;
import Exceptions.EFileIOException;
import Exceptions.EFileNotFoundException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The shared table timeSeriesDataHT maps each column name to a Hashtable keyed by the year exactly
 * as written in the file. Each year's value is an array sized 13, 13x32 or 13x32x25, so month
 * 1-12, day 1-31 and hour 0-24 can be used as indexes directly.
 */
public class QnDCommaDelimitedTimeSeriesDataReader extends QnDTimeSeriesDataReader {
	// Input Time Series Data File
	QnDCommaDelimitedTimeSeriesDataFile	inputFile;
	
	/**
	 * Leaves inputFile null and loads nothing, so data appears only after a caller runs one of the
	 * loader methods with a file.
	 */
	public QnDCommaDelimitedTimeSeriesDataReader () {
		// Default constructer
		super ();
	}
	
	/**
	 * Loads the whole file at once through setTimeSeriesData, so the month, day or hour layout is
	 * chosen from the file's own rows and no date filter applies.
	 */
	public QnDCommaDelimitedTimeSeriesDataReader (String filePath,  String fileName) {
		inputFile = new QnDCommaDelimitedTimeSeriesDataFile (filePath, fileName);
		// The checked loader exceptions cannot leave a constructor without a throws clause. Any
		// failure, including a number parse error in a row, is therefore rethrown as an unchecked
		// IllegalStateException that keeps the original message and cause.
		try {
			timeSeriesDataHT = setTimeSeriesData (inputFile);
		}catch (Exception e) {
			throw new IllegalStateException (e.getMessage (), e);
		}
	}
	
	//  Reads fileName from the default input directory
	public QnDCommaDelimitedTimeSeriesDataReader (String fileName) {
	    // Apart from the fixed directory this behaves exactly like the two-argument constructor.
	    inputFile = new QnDCommaDelimitedTimeSeriesDataFile ("C:/QnD Model/QnD_v1_1/InputFiles",  fileName);
	    try {
	        timeSeriesDataHT = setTimeSeriesData (inputFile);
	    }catch (Exception e) {
	        throw new IllegalStateException (e.getMessage (), e);
	    }
	}
	
	
	/**
	 * Empties each column's year table but keeps the column keys, so a later storeData for a known
	 * column finds its year table and refills it. Values from an earlier load are gone from every
	 * year, not just from the years read again.
	 */
	private void clearTimeSeriesDataHT () {
		// Clear the Hashtables contained in the HashTable timeSeriesDataHT
		for (Enumeration e = timeSeriesDataHT.elements();  e.hasMoreElements();) {
			((Hashtable)e.nextElement ()).clear ();
		}
	}
	
	/**
	 * Sized 13 so a month number 1-12 indexes it directly; slot 0 stays null.
	 */
	private void addYearWithMonth (Hashtable yearHT,  String yearString) {
		yearHT.put (yearString,  new Object [13]);
	}
	
	private void addYearWithMonthWithDay (Hashtable yearHT,  String yearString) {
		yearHT.put (yearString,  new Object [13] [32]);
	}
	
	/**
	 * The 25 hour slots cover hours 0 to 24 for every month and day slot.
	 */
	private void addYearWithMonthWithDayWithHour (Hashtable yearHT,  String yearString) {
		yearHT.put (yearString,  new Object [13] [32] [25]);
	}
	
	
	/**
	 * Creates the column table and the year array on first use, then writes the value into its
	 * month slot, replacing any earlier value there. Example: storeData("Rain", "1995", 3, v) puts
	 * v in slot 3 of the 13-slot array under "Rain" then "1995". The cast assumes the year entry
	 * was made by this same overload, so a year already filled with day or hour arrays throws
	 * ClassCastException.
	 */
	private void storeData (String dataType,  String yearString,  int month,  Object dataObject) {
		// For data that is arranged in the file by year by month
		Hashtable yearHT;
		if (timeSeriesDataHT.get (dataType) == null) {
			yearHT = new Hashtable ();
			timeSeriesDataHT.put (dataType,  yearHT);
			addYearWithMonth (yearHT,  yearString);
		}else {
			yearHT = (Hashtable)timeSeriesDataHT.get (dataType);
		}
		if (yearHT.get (yearString) == null) {
			addYearWithMonth (yearHT,  yearString);
		}
		Object[] monthArray = (Object [])yearHT.get (yearString);
		monthArray [month] = dataObject;
	}
	
	/**
	 * Same lazy creation with a 13x32 array indexed [month][day]; month 3, day 14 lands in
	 * [3][14]. A month above 12 or a day above 31 throws ArrayIndexOutOfBoundsException.
	 */
	private void storeData (String dataType,  String yearString,  int month,  int day,  Object dataObject) {
		// For data that is arranged in the file by year by month by day
		int hour = 0;
		Hashtable yearHT;
		if (timeSeriesDataHT.get (dataType) == null) {
			yearHT = new Hashtable ();
			timeSeriesDataHT.put (dataType,  yearHT);
			addYearWithMonthWithDay (yearHT,  yearString);
		}else {
			yearHT = (Hashtable)timeSeriesDataHT.get (dataType);
		}
		if (yearHT.get (yearString) == null) {
			addYearWithMonthWithDay (yearHT,  yearString);
		}
		Object[][] monthDayArray = (Object [][])yearHT.get (yearString);
		monthDayArray [month] [day] = dataObject;
	}
	
	/**
	 * Same lazy creation with a 13x32x25 array. The row's hour is used as is, so a file counting
	 * hours 1-24 fills slot 24 and leaves slot 0 empty, while one counting 0-23 does the reverse.
	 */
	private void storeData (String dataType,  String yearString,  int month,  int day,  int hour,  Object dataObject) {
		// For data that is arranged in the file by year by month by day by hour
		Hashtable yearHT;
		if (timeSeriesDataHT.get (dataType) == null) {
			yearHT = new Hashtable ();
			timeSeriesDataHT.put (dataType,  yearHT);
			addYearWithMonthWithDayWithHour (yearHT,  yearString);
		}else {
			yearHT = (Hashtable)timeSeriesDataHT.get (dataType);
		}
		if (yearHT.get (yearString) == null) {
			addYearWithMonthWithDayWithHour (yearHT,  yearString);
		}
		Object[][][] monthDayHourArray = (Object [][][])yearHT.get (yearString);
		monthDayHourArray [month] [day] [hour] = dataObject;
	}
	
	
	
	/**
	 * The cast makes the compiler pick the comma-delimited overload below rather than this one, so
	 * there is no recursion. Passing any other file subtype throws ClassCastException.
	 */
	public Hashtable setHourlyTimeSeriesData (QnDTimeSeriesDataFile inputFile,  GregorianCalendar simStartDate,  GregorianCalendar simEndDate) throws EException {
		return setHourlyTimeSeriesData ((QnDCommaDelimitedTimeSeriesDataFile)inputFile,  simStartDate,  simEndDate);
	}
	
	
	/**
	 * Reads hourly rows, where year, month, day and hour are all required, from the start date
	 * onward. Each value goes into the hour array for its column.
	 */
	public Hashtable setHourlyTimeSeriesData (QnDCommaDelimitedTimeSeriesDataFile inputFile,  GregorianCalendar simStartDate,  GregorianCalendar simEndDate) throws EFileIOException,  EFileNotFoundException {
		clearTimeSeriesDataHT ();
		// Copies are stored in the inherited fields, so later changes to the caller's calendars do
		// not move the period.
		startDate = (GregorianCalendar)simStartDate.clone ();
		endDate = (GregorianCalendar)simEndDate.clone ();
		
		// Initialise variables
		String stationID = "Initialise station identity";
		String yearS = "Start year";
		String oldYearS = "Start year";
		int year = 0;
		int month = 1;
		int day = 1;
		int hour = 0;
		
		// get start dates
		int startDay =   startDate.get (Calendar.DATE);
		// Calendar.MONTH counts from 0, so one is added to match the 1-12 months in the file; a
		// March start gives 2 + 1 = 3.
		int startMonth = startDate.get (Calendar.MONTH)+1;
		int startYear =  startDate.get (Calendar.YEAR);
		
		// get end dates
		int endDay =   endDate.get (Calendar.DATE);
		int endMonth = endDate.get (Calendar.MONTH)+1;
		int endYear =  endDate.get (Calendar.YEAR);
		
		
		// open file for input
		try (BufferedReader myInput = new BufferedReader (new FileReader (inputFile))) {
			String line = "Initialise String";
			stationID = myInput.readLine ();		// Always the first record, may not always be an integer
			Vector varNameVector = new Vector ();
			line = myInput.readLine ();				// Always the second record
			// Splitting on the double quote turns a header such as ,"Rain,Temp" into the tokens ,
			// and Rain,Temp, and the second token is then split on commas. StringTokenizer drops
			// empty tokens, so ,, in the name list yields no empty name.
			StringTokenizer thisLine = new StringTokenizer (line, "\"");
			thisLine.nextToken ();		// Containing only a ","
			line = thisLine.nextToken ();
			thisLine = new StringTokenizer (line, ",");
			while (thisLine.hasMoreElements ()) {
				varNameVector.add (thisLine.nextElement ());
			}
			Vector varTypeVector = new Vector ();
			// The types line is parsed the same way and matched to names by position, so both
			// lists must have the same length and order.
			line = myInput.readLine ();				// Always the third record
			thisLine = new StringTokenizer (line, "\"");
			thisLine.nextToken ();		// Containing only a ","
			line = thisLine.nextToken ();
			thisLine = new StringTokenizer (line, ",");
			while (thisLine.hasMoreElements ()) {
				varTypeVector.add (thisLine.nextElement ());
			}
			
			while ((line = myInput.readLine ()) != null) {
				// A row such as 1995,3,14,6,"2.5,,7" splits on the quote into the date part
				// 1995,3,14,6, and the values 2.5,,7. The date part then yields year 1995, month
				// 3, day 14 and hour 6. Fewer than four date fields throws NoSuchElementException,
				// and a non-numeric field throws NumberFormatException; neither is caught here.
				thisLine = new StringTokenizer (line, "\"");
				String dateString = thisLine.nextToken ();
				String dataString = thisLine.nextToken ();
				thisLine = new StringTokenizer (dateString, ",");
				yearS = thisLine.nextToken ();
				year = Integer.parseInt (yearS);
				month = Integer.parseInt (thisLine.nextToken ());
				day = Integer.parseInt (thisLine.nextToken ());
				hour = Integer.parseInt (thisLine.nextToken ());
				
				
				// Skips rows before the start date by comparing year, then month, then day. Hours
				// are not compared, so every hour of the start day is kept.
				if (year < startYear || 
					(year == startYear && month < startMonth) || 
					(year == startYear && month == startMonth && day < startDay)) {
				}else {
					if (!yearS.equals (oldYearS)) {
					}
					oldYearS = yearS;
					
					
					// With returnDelims true, commas come back as tokens, so empty fields can be
					// told apart. For 2.5,,7 the tokens are 2.5 , , 7: the first column takes 2.5,
					// the second sees a comma, reads another comma and takes the empty string, and
					// the third takes 7.
					thisLine = new StringTokenizer (dataString, ",", true);
					
					// The variable
					for (int index = 0; index < varNameVector.size (); index++) {
						String valueString = "";
						String thisToken = thisLine.nextToken ();
						if (thisToken.equals (",")) {
							valueString = thisLine.nextToken ();
							if (valueString.equals (",")) {
								valueString = "";
							}
						}else {
							valueString = thisToken;
						}
						
						String varName = (String)varNameVector.get (index);
						String varType = (String)varTypeVector.get (index);
						if (varType.equals ("I")) {
							Integer value = (Integer.valueOf (valueString));
							storeData (varName,  yearS,  month,  day,  hour,  value);
						}else if (varType.equals ("D")) {
							Double value = (Double.valueOf (valueString));
							storeData (varName,  yearS,  month,  day,  hour,  value);
						}else if (varType.equals ("S")) {
							String value = valueString;
							storeData (varName,  yearS,  month,  day,  hour,  value);
						}
					}
				
				}
				// Checked after the row is stored, so the first row dated on the end day is kept
				// and then reading stops. Later rows of that day are not read.
				if (year == endYear && month == endMonth && day == endDay) {
					break;
				}
				
			}
			
			myInput.close ();
		}catch (FileNotFoundException e) {
			// Checked file errors become the program's own exception types naming the file. The
			// FileNotFoundException catch must come first because it is a subclass of IOException.
			throw new EFileNotFoundException ("File Not Found " .concat (inputFile.getName ()));
		}catch (IOException e) {
			throw new EFileIOException ("Error in file " .concat (inputFile.getName ()) + e.getMessage ());
		}
		
		// Returns the inherited table itself, so a later load clears and refills what an earlier
		// caller holds.
		return timeSeriesDataHT;
	}
	
	/**
	 * Same parsing, filtering and storage as the calendar version. Here the period is given as
	 * plain numbers with months 1-12, and the inherited startDate and endDate are left unchanged.
	 */
	public Hashtable setHourlyTimeSeriesData (QnDCommaDelimitedTimeSeriesDataFile inputFile,  int startDay, int startMonth, int startYear, int endDay, int endMonth, int endYear) throws EFileIOException,  EFileNotFoundException {
		clearTimeSeriesDataHT ();
		// Initialise variables
		String stationID = "Initialise station identity";
		String yearS = "Start year";
		String oldYearS = "Start year";
		int year = 0;
		int month = 1;
		int day = 1;
		int hour = 0;
		
		
		// open file for input
		try (BufferedReader myInput = new BufferedReader (new FileReader (inputFile))) {
			String line = "Initialise String";
			stationID = myInput.readLine ();		// Always the first record, may not always be an integer
			Vector varNameVector = new Vector ();
			line = myInput.readLine ();				// Always the second record
			StringTokenizer thisLine = new StringTokenizer (line, "\"");
			thisLine.nextToken ();		// Containing only a ","
			line = thisLine.nextToken ();
			thisLine = new StringTokenizer (line, ",");
			while (thisLine.hasMoreElements ()) {
				varNameVector.add (thisLine.nextElement ());
			}
			Vector varTypeVector = new Vector ();
			line = myInput.readLine ();				// Always the third record
			thisLine = new StringTokenizer (line, "\"");
			thisLine.nextToken ();		// Containing only a ","
			line = thisLine.nextToken ();
			thisLine = new StringTokenizer (line, ",");
			while (thisLine.hasMoreElements ()) {
				varTypeVector.add (thisLine.nextElement ());
			}
			
			while ((line = myInput.readLine ()) != null) {
				thisLine = new StringTokenizer (line, "\"");
				String dateString = thisLine.nextToken ();
				String dataString = thisLine.nextToken ();
				thisLine = new StringTokenizer (dateString, ",");
				yearS = thisLine.nextToken ();
				year = Integer.parseInt (yearS);
				month = Integer.parseInt (thisLine.nextToken ());
				day = Integer.parseInt (thisLine.nextToken ());
				hour = Integer.parseInt (thisLine.nextToken ());
				
				
				if (year < startYear || 
					(year == startYear && month < startMonth) || 
					(year == startYear && month == startMonth && day < startDay)) {
				}else {
					if (!yearS.equals (oldYearS)) {
					}
					oldYearS = yearS;
					
					
					thisLine = new StringTokenizer (dataString, ",", true);
					
					// The variable
					for (int index = 0; index < varNameVector.size (); index++) {
						String valueString = "";
						String thisToken = thisLine.nextToken ();
						if (thisToken.equals (",")) {
							valueString = thisLine.nextToken ();
							if (valueString.equals (",")) {
								valueString = "";
							}
						}else {
							valueString = thisToken;
						}
						
						String varName = (String)varNameVector.get (index);
						String varType = (String)varTypeVector.get (index);
						if (varType.equals ("I")) {
							Integer value = (Integer.valueOf (valueString));
							storeData (varName,  yearS,  month,  day,  hour,  value);
						}else if (varType.equals ("D")) {
							Double value = (Double.valueOf (valueString));
							storeData (varName,  yearS,  month,  day,  hour,  value);
						}else if (varType.equals ("S")) {
							String value = valueString;
							storeData (varName,  yearS,  month,  day,  hour,  value);
						}
					}
				
				}
				// As above, reading stops right after the first row dated on the end day.
				if (year == endYear && month == endMonth && day == endDay) {
					break;
				}
				
			}
			
			myInput.close ();
		}catch (FileNotFoundException e) {
			throw new EFileNotFoundException ("File Not Found " .concat (inputFile.getName ()));
		}catch (IOException e) {
			throw new EFileIOException ("Error in file " .concat (inputFile.getName ()) + e.getMessage ());
		}
		return timeSeriesDataHT;
	}
	
	
	/**
	 * Loads every row of the file and picks the array shape from how many date fields a row has.
	 * Year and month give month arrays, adding a day gives day arrays, and adding an hour gives
	 * hour arrays. Rows carrying only a year store nothing, since none of the store conditions
	 * hold.
	 */
	public Hashtable setTimeSeriesData (QnDCommaDelimitedTimeSeriesDataFile inputFile) throws EFileIOException,  EFileNotFoundException {
		clearTimeSeriesDataHT ();
		// Initialise variables
		String stationID = "Initialise station identity";
		String yearS = "Start year";
		String oldYearS = "Start year";
		int year = 0;
		int month = 1;
		int day = 1;
		int hour = 0;
		boolean monthdata = false;
		boolean daydata = false;
		boolean hourdata = false;
		
		// set the start date to January 1st 0001 so that all dates are included from the beginning of the file
		//     it is assumed that the dates in the file are in increasing order
		int startYear = 1;
		int startMonth = 1;
		int startDay = 1;
		
		
		// open file for input
		try (BufferedReader myInput = new BufferedReader (new FileReader (inputFile))) {
			String line = "Initialise String";
			stationID = myInput.readLine ();		// Always the first record, may not always be an integer
			Vector varNameVector = new Vector ();
			line = myInput.readLine ();				// Always the second record
			StringTokenizer thisLine = new StringTokenizer (line, "\"");
			thisLine.nextToken ();		// Containing only a ","
			line = thisLine.nextToken ();
			thisLine = new StringTokenizer (line, ",");
			while (thisLine.hasMoreElements ()) {
				varNameVector.add (thisLine.nextElement ());
			}
			Vector varTypeVector = new Vector ();
			line = myInput.readLine ();				// Always the third record
			thisLine = new StringTokenizer (line, "\"");
			thisLine.nextToken ();		// Containing only a ","
			line = thisLine.nextToken ();
			thisLine = new StringTokenizer (line, ",");
			while (thisLine.hasMoreElements ()) {
				varTypeVector.add (thisLine.nextElement ());
			}
			
			while ((line = myInput.readLine ()) != null) {
				thisLine = new StringTokenizer (line, "\"");
				String dateString = thisLine.nextToken ();
				String dataString = thisLine.nextToken ();
				thisLine = new StringTokenizer (dateString, ",");
				yearS = thisLine.nextToken ();
				year = Integer.parseInt (yearS);
				// need to know if a month, day or hour column exists in file without causing error
				if (thisLine.hasMoreTokens ()) {
					month = Integer.parseInt (thisLine.nextToken ());
					monthdata = true;
				}
				if (thisLine.hasMoreTokens ()) {
					day = Integer.parseInt (thisLine.nextToken ());
					daydata = true;
				}
				if (thisLine.hasMoreTokens ()) {
					hour = Integer.parseInt (thisLine.nextToken ());
					hourdata = true;
				}
				
				
				
				if (year < startYear || 
					(year == startYear && month < startMonth) || 
					(year == startYear && month == startMonth && day < startDay)) {
				}else {
					if (!yearS.equals (oldYearS)) {
					}
					oldYearS = yearS;
					
					
					thisLine = new StringTokenizer (dataString, ",", true);
					
					// The variable
					for (int index = 0; index < varNameVector.size (); index++) {
						String valueString = "";
						varNameVector.size ();
						String thisToken = thisLine.nextToken ();
						
						if (thisToken.equals (",")) {
							valueString = thisLine.nextToken ();
							if (valueString.equals (",")) {
								valueString = "";
							}
						}else {
							valueString = thisToken;
						}
						
						String varName = (String)varNameVector.get (index);
						String varType = (String)varTypeVector.get (index);
						// For a given set of flags at most one condition holds, so each value goes
						// into one array shape. Example: a row 1995,3,"..." sets only monthdata,
						// so the value fills slot 3 of the month array under "1995".
						if (varType.equals ("I")) {
							Integer value = (Integer.valueOf (valueString));
							if (monthdata&&!daydata&&!hourdata) storeData (varName,  yearS,  month, value);
							if (monthdata&&daydata&&!hourdata) storeData (varName,  yearS,  month,  day, value);
							if (monthdata&&daydata&&hourdata) storeData (varName,  yearS,  month,  day,  hour, value);
						}else if (varType.equals ("D")) {
							Double value = (Double.valueOf (valueString));
							if (monthdata&&!daydata&&!hourdata) storeData (varName,  yearS,  month, value);
							if (monthdata&&daydata&&!hourdata) storeData (varName,  yearS,  month,  day,  value);
							if (monthdata&&daydata&&hourdata) storeData (varName,  yearS,  month,  day,  hour,  value);
						}else if (varType.equals ("S")) {
							String value = valueString;
							if (monthdata&&!daydata&&!hourdata) storeData (varName,  yearS,  month, value);
							if (monthdata&&daydata&&!hourdata) storeData (varName,  yearS,  month,  day,  value);
							if (monthdata&&daydata&&hourdata) storeData (varName,  yearS,  month,  day,  hour,  value);
						}
					}
				
				}
				
			}
			
			myInput.close ();
		}catch (FileNotFoundException e) {
			throw new EFileNotFoundException ("File Not Found " .concat (inputFile.getName ()));
		}catch (IOException e) {
			throw new EFileIOException ("Error in file " .concat (inputFile.getName ()) + e.getMessage ());
		}
	
		return timeSeriesDataHT;
		
	}
	
	
	/**
	 * As with the other casting overloads, the cast routes the call to the comma-delimited
	 * version, and another file subtype throws ClassCastException.
	 */
	@Override
	protected void checkDates (QnDTimeSeriesDataFile inputFile,  GregorianCalendar simStartDate,  GregorianCalendar simEndDate) throws EException {
		checkDates ((QnDCommaDelimitedTimeSeriesDataFile)inputFile,  simStartDate,  simEndDate);
	}
	
		
	/**
	 * Checks that the run period fits inside the file and that rows step one day at a time,
	 * throwing EDateErrorException at the first problem. It reads only the year, month and day of
	 * each row and stores nothing.
	 */
	protected void checkDates (QnDCommaDelimitedTimeSeriesDataFile inputFile,  GregorianCalendar simStartDate,  GregorianCalendar simEndDate) throws EDateErrorException,  EFileIOException,  EFileNotFoundException {
		startDate = (GregorianCalendar)simStartDate.clone ();
		endDate = (GregorianCalendar)simEndDate.clone ();
		
		// check to see that the start date and end date are within the date range of the file
		// and that the dates in the file are in incrementing order with no gaps
		
		// Initialise variables
		int year = 0;
		int month = 1;
		int day = 1;
		// correctDate holds the previous row's date and newDate the row just read. Both start at
		// midnight and later only their date fields are set, so equals compares them by day.
		GregorianCalendar correctDate = new GregorianCalendar (1900,  0,  1);
		GregorianCalendar newDate = new GregorianCalendar (1900,  0,  1);
		
		// get start dates
		int startDay =   startDate.get (Calendar.DATE);
		int startMonth = startDate.get (Calendar.MONTH)+1;
		int startYear =  startDate.get (Calendar.YEAR);
		
		// get end dates
		int endDay =   endDate.get (Calendar.DATE);
		int endMonth = endDate.get (Calendar.MONTH)+1;
		int endYear =  endDate.get (Calendar.YEAR);
		
		// open file for input
		try (BufferedReader myInput = new BufferedReader (new FileReader (inputFile))) {
			String line = "Initialise String";
			
			// Zero or negative parts of the run dates are rejected before any row is read.
			if (startDay <= 0 || startMonth <= 0 || startYear <= 0 ) {
				throw new EDateErrorException ("Start day, month, year should all be greater than zero. In file ".concat (inputFile.getName ()));
			}
			
			if (endDay <= 0 || endMonth <= 0 || endYear <= 0 ) {
				throw new EDateErrorException ("End day, month, year should all be greater than zero. In file ".concat (inputFile.getName ()));
			}
			
			
			// check to see that the start date is not after the end date
			if (startDate.after (endDate)) {
				throw new EDateErrorException ("Start date after end date. In file " .concat (inputFile.getName ()));
			}
			
			// The station line and the two header lines come first. The leading fields of the first
			// data line are read as year, month and day, and set the start of the data set.
			myInput.readLine ();
			myInput.readLine ();
			myInput.readLine ();
			line = myInput.readLine ();				// The first data record
			StringTokenizer thisLine = new StringTokenizer (line, "\"");
			String dateString = thisLine.nextToken ();
			thisLine = new StringTokenizer (dateString, ",");
			year = Integer.parseInt (thisLine.nextToken ());
			month = Integer.parseInt (thisLine.nextToken ());
			day = Integer.parseInt (thisLine.nextToken ());
			
			// check to see that end date is not less than data set range, check start date after that
			correctDate.set (year,  month-1,  day);
			newDate.set (year,  month-1,  day);
			// The end is checked first, so when both run dates precede the first row the message
			// names the end date. With a first row of 1995,3,14, an end of 10 March 1995 fails
			// here.
			if (endDate.before (newDate)) {
				throw new EDateErrorException ("End date is before start of data set. In file " .concat (inputFile.getName ()));
			}
			// check that start date is not in before the start of the data set
			if (startDate.before (newDate)) {
				throw new EDateErrorException ("Start date is before start of data set. In file " .concat (inputFile.getName ()));
			}
			
			
			// check that the dates are in correct order and that they are all consecutive
			while ((line = myInput.readLine ()) != null) {
				thisLine = new StringTokenizer (line, "\"");
				dateString = thisLine.nextToken ();
				thisLine = new StringTokenizer (dateString, ",");
				year =  Integer.parseInt (thisLine.nextToken ());
				month = Integer.parseInt (thisLine.nextToken ());
				day =   Integer.parseInt (thisLine.nextToken ());
				
				// check month is less than or equal to 12 and day is less than or equal to 31
				if (month > 12 || day > 31) {
					throw new EDateErrorException ("Month or day value out of bounds at ".concat (Integer.toString (day)) .concat ("/").concat (Integer.toString (month)) .concat ("/").concat (Integer.toString (year)) .concat (".").concat (" In file " .concat (inputFile.getName ())));
				}
				
				// Month is turned to the 0-based form, so month 3 becomes set(year, 2, day), which
				// is March.
				newDate.set (year,  month-1,  day);
				// A row dated earlier than the previous one is reported.
				if (correctDate.after (newDate) && (!(endYear == 0 || endMonth == 0 || endDay == 0))){
					throw new EDateErrorException ("Date out of order at ".concat (Integer.toString (day)) .concat ("/").concat (Integer.toString (month)) .concat ("/").concat (Integer.toString (year)) .concat (".").concat (" In file " .concat (inputFile.getName ())));
				}
				
				// Check that date is valid,  i.e. not 29/02/2002 (leapyear = false)
				if (newDate.isLeapYear (year) && (month == 2 && day > 29)) {
					throw new EDateErrorException ("Month or day value out of bounds at ".concat (Integer.toString (day)) .concat ("/ ").concat (Integer.toString (month)) .concat ("/").concat (Integer.toString (year)) .concat (".").concat (" In file " .concat (inputFile.getName ())));
				}
				if (!newDate.isLeapYear (year) && (month == 2 && day > 28)) {
					throw new EDateErrorException ("Month or day value out of bounds at ".concat (Integer.toString (day)) .concat ("/").concat (Integer.toString (month)) .concat ("/").concat (Integer.toString (year)) .concat (".").concat (" In file " .concat (inputFile.getName ())));
				}
				// End of Check that date is valid section
				
				correctDate.add (Calendar.DATE,  1);
				if (!newDate.equals (correctDate)) {
					throw new EDateErrorException ("Date not consecutive at ".concat (Integer.toString (day)) .concat ("/").concat (Integer.toString (month)) .concat ("/").concat (Integer.toString (year)) .concat (".").concat (" In file " .concat (inputFile.getName ())));
				}
				
			}
			// check to see that the start and end date are in the data set for this run
			if (startDate.after (newDate)) {
				throw new EDateErrorException ("Start date not in data set. In file " .concat (inputFile.getName ()));
			}
			if (endDate.after (newDate)) {
				throw new EDateErrorException ("End date is after end of data set. In file " .concat (inputFile.getName ()));
			}
			
			myInput.close ();
		}catch (FileNotFoundException e) {
			throw new EFileNotFoundException ("File Not Found " .concat (inputFile.getName ()));
		}catch (IOException e) {
			throw new EFileIOException ("Error in file " .concat (inputFile.getName ()) + e.getMessage ());
		}	
		
	}
	
	
	@Override
	public Hashtable getTimeSeriesData (QnDTimeSeriesDataFile inputFile,  GregorianCalendar simStartDate,  GregorianCalendar simEndDate) throws EException {
		return getTimeSeriesData ((QnDCommaDelimitedTimeSeriesDataFile)inputFile,  simStartDate,  simEndDate);
	}
	
	/**
	 * Reads daily rows from the start date onward into day arrays. A fourth date field is never
	 * parsed, so several rows for one day overwrite the same slot. The last such row read wins,
	 * except on the end day, where reading stops after its first row.
	 */
	public Hashtable getTimeSeriesData (QnDCommaDelimitedTimeSeriesDataFile inputFile,  GregorianCalendar simStartDate,  GregorianCalendar simEndDate) throws EFileIOException,  EFileNotFoundException {
		clearTimeSeriesDataHT ();
		startDate = (GregorianCalendar)simStartDate.clone ();
		endDate = (GregorianCalendar)simEndDate.clone ();
		
		
		// Initialise variables
		String stationID = "Initialise station identity";
		String yearS = "Start year";
		String oldYearS = "Start year";
		int year = 0;
		int month = 1;
		int day = 1;
		int hour = 0;
		
		// get start dates
		int startDay =   startDate.get (Calendar.DATE);
		int startMonth = startDate.get (Calendar.MONTH)+1;
		int startYear =  startDate.get (Calendar.YEAR);
		
		// get end dates
		int endDay =   endDate.get (Calendar.DATE);
		int endMonth = endDate.get (Calendar.MONTH)+1;
		int endYear =  endDate.get (Calendar.YEAR);
		
		
		// open file for input
		try (BufferedReader myInput = new BufferedReader (new FileReader (inputFile))) {
			String line = "Initialise String";
			stationID = myInput.readLine ();		// Always the first record, may not always be an integer
			Vector varNameVector = new Vector ();
			line = myInput.readLine ();				// Always the second record
			StringTokenizer thisLine = new StringTokenizer (line, "\"");
			thisLine.nextToken ();		// Containing only a ","
			line = thisLine.nextToken ();
			thisLine = new StringTokenizer (line, ",");
			while (thisLine.hasMoreElements ()) {
				varNameVector.add (thisLine.nextElement ());
			}
			Vector varTypeVector = new Vector ();
			line = myInput.readLine ();				// Always the third record
			thisLine = new StringTokenizer (line, "\"");
			thisLine.nextToken ();		// Containing only a ","
			line = thisLine.nextToken ();
			thisLine = new StringTokenizer (line, ",");
			while (thisLine.hasMoreElements ()) {
				varTypeVector.add (thisLine.nextElement ());
			}
			
			while ((line = myInput.readLine ()) != null) {
				thisLine = new StringTokenizer (line, "\"");
				String dateString = thisLine.nextToken ();
				String dataString = thisLine.nextToken ();
				thisLine = new StringTokenizer (dateString, ",");
				yearS = thisLine.nextToken ();
				year = Integer.parseInt (yearS);
				month = Integer.parseInt (thisLine.nextToken ());
				day = Integer.parseInt (thisLine.nextToken ());
				if (year < startYear || 
					(year == startYear && month < startMonth) || 
					(year == startYear && month == startMonth && day < startDay)) {
				}else {
					if (!yearS.equals (oldYearS)) {
					}
					oldYearS = yearS;
					
					
					thisLine = new StringTokenizer (dataString, ",", true);
					
					// The variable
					for (int index = 0; index < varNameVector.size (); index++) {
						String valueString = "";
						String thisToken = thisLine.nextToken ();
						if (thisToken.equals (",")) {
							valueString = thisLine.nextToken ();
							if (valueString.equals (",")) {
								valueString = "";
							}
						}else {
							valueString = thisToken;
						}
						
						String varName = (String)varNameVector.get (index);
						String varType = (String)varTypeVector.get (index);
						if (varType.equals ("I")) {
							Integer value = (Integer.valueOf (valueString));
							storeData (varName,  yearS,  month,  day, value);
						}else if (varType.equals ("D")) {
							Double value = (Double.valueOf (valueString));
							storeData (varName,  yearS,  month,  day,  value);
						}else if (varType.equals ("S")) {
							String value = valueString;
							storeData (varName,  yearS,  month,  day,  value);
						}
					}
				
				}
				if (year == endYear && month == endMonth && day == endDay) {
					break;
				}
				
			}
			
			myInput.close ();
		}catch (FileNotFoundException e) {
			throw new EFileNotFoundException ("File Not Found " .concat (inputFile.getName ()));
		}catch (IOException e) {
			throw new EFileIOException ("Error in file " .concat (inputFile.getName ()) + e.getMessage ());
		}
		return timeSeriesDataHT;
	}
	
	
	public double getTimeSeriesValue (int hour,  int day,  int month,  int year,  String columnString) {
		double timeSeriesValue = 0;
		Integer Year = new Integer (year);
		String yearString = Year.toString ();
		Hashtable tempHT = new Hashtable ();
		
		tempHT = (Hashtable)timeSeriesDataHT.get (columnString);
		
		timeSeriesValue = ((Double) ((Object [][][])tempHT.get (yearString))[month][day][hour]).doubleValue ();
		
		return timeSeriesValue;
	}
	
	/**
	 * Same lookup in the [month][day] arrays filled by getTimeSeriesData or by setTimeSeriesData
	 * for rows with a day but no hour.
	 */
	public double getTimeSeriesValue (int day,  int month,  int year,  String columnString) {
		double timeSeriesValue = 0;
		Integer Year = new Integer (year);
		String yearString = Year.toString ();
		Hashtable tempHT = new Hashtable ();
		
		tempHT = (Hashtable)timeSeriesDataHT.get (columnString);
		
		timeSeriesValue = ((Double) ((Object [][])tempHT.get (yearString))[month][day]).doubleValue ();
		
		return timeSeriesValue;
	}
	
	/**
	 * Same lookup in the month arrays, which only setTimeSeriesData fills, for rows carrying a
	 * year and month alone.
	 */
	public double getTimeSeriesValue (int month,  int year,  String columnString) {
		double timeSeriesValue = 0;
		Integer Year = new Integer (year);
		Integer Month = new Integer (month);
		String yearString = Year.toString ();
		Hashtable tempHT = new Hashtable ();
		
		tempHT = (Hashtable)timeSeriesDataHT.get (columnString);
		
		// A month of -999 or less prints the column's whole table first; the lookup then fails on
		// the negative index and throws below.
		if (month <= -999) {
			System.out.println ("column= " + columnString + " Year=" + yearString + " Month=" + Month.toString ());
			System.out.println (tempHT);
		}
		
		// Unlike the other two overloads, failures here are printed to standard output with the
		// column, year and month, along with the stack trace.
		try {
			timeSeriesValue = ((Double) ((Object [])tempHT.get (yearString))[month]).doubleValue ();
		}catch (Exception e) {
			System.out.println ("Error in reading Comma Delineated File, Column=" + columnString + " Year=" + yearString + " Month=" + Month.toString ());
			e.printStackTrace ();
			// Any failure here is handed to the caller.
			throw new IllegalStateException ("Error in reading Comma Delineated File, Column=" + columnString + " Year=" + yearString + " Month=" + Month.toString (), e);
		}
		return timeSeriesValue;
		
	}
	
	
}
