/*
 * Driver-side DData that refreshes currentValue once per time step from one of three sources: a
 * column of a comma-delimited time-series reader, a draw from the distribution inherited from
 * DData, or the calendar date itself, read through timeUnit. The yearly, monthly and daily
 * refreshers check these sources in that order. The hourly refresher keys on the file name instead
 * and has no distribution branch. A reader must be attached with setTimeSeriesFile before any
 * file-backed refresh.
 */
package Data;

import Control.QnDCommaDelimitedTimeSeriesDataReader;

public class DDriverData extends DData implements Cloneable {

  private QnDCommaDelimitedTimeSeriesDataReader fileReader; // file reader containing time series data
  public String timeSeriesFileName;
  public String timeSeriesColumnName;


  public DDriverData() {

  }

  public DDriverData(double initialValue) {
    super(initialValue);
  }

  /**
   * Goes through the no-argument DData constructor, so units start as DEFAULT. The (double, ...)
   * constructors leave timeUnit null, and the calendar branches need it set.
   */
  public DDriverData(String fileName, String columnName) {
    timeSeriesFileName = fileName;
    timeSeriesColumnName = columnName;
  }

  public DDriverData(double initialValue, String fileName, String columnName) {
    super(initialValue);
    timeSeriesFileName = fileName;
    timeSeriesColumnName = columnName;
  }

  public String getTimeSeriesFileName() {
    return timeSeriesFileName;
  }

  public void setTimeSeriesFileName(String name) {
    timeSeriesFileName = name;
  }

  public String getTimeSeriesColumnName() {
    return timeSeriesColumnName;
  }

  public void setTimeSeriesColumnName(String name) {
    timeSeriesColumnName = name;
  }

  public void setTimeSeriesFile(QnDCommaDelimitedTimeSeriesDataReader inputFileReader) {
    fileReader = inputFileReader;
  }

  /**
   * Day of year on a non-leap calendar: days before the month plus day, so month 3, day 1 gives
   * 59+1 = 60. year is not used, and a month outside 1..12 yields 0.
   */
  public int getJulianDay(int day, int month, int year) {
    int julianDay=0;
    if (month==1) {
      julianDay = day;
    }
    else if (month==2) {
    	julianDay = (31+day);
    }
    else if (month==3) {
      julianDay = (59+day);
    }
    else if (month==4) {
       julianDay = (90+day);
     }
    else if (month==5) {
       julianDay = (120+day);
     }
    else if (month==6) {
       julianDay = (151+day);
     }
    else if (month==7) {
       julianDay = (181+day);
     }
    else if (month==8) {
       julianDay = (212+day);
     }
    else if (month==9) {
       julianDay = (243+day);
     }
    else if (month==10) {
       julianDay = (273+day);
     }
    else if (month==11) {
       julianDay = (304+day);
     }
    else if (month==12) {
       julianDay = (334+day);
     }
   return julianDay;
   }

  /**
   * Time-series values are read at hour 0 of the given date. With no column and no distribution,
   * the value comes from the date according to timeUnit (YEAR, MONTH, DAY or JULIANDAY, ignoring
   * case); any other unit leaves 0.0.
   */
  public void getNewYearlyValue(int day, int month, int year) {
    double yearValue=0.0;
    int hour=0;
    Integer Year = new Integer(year);
    String yearAsString = Year.toString();

    if (this.timeSeriesColumnName != null) {
      yearValue = fileReader.getTimeSeriesValue(hour,day,month,year,timeSeriesColumnName);
    }
    else if (this.getDistributionType()!= null) {
      yearValue = getDistributionValue();
    }
    else {
      if (this.getTimeUnit().equalsIgnoreCase("year")) {
        yearValue = year;
      }
      if (this.getTimeUnit().equalsIgnoreCase("month")) {
        yearValue=  month;
      }
      if (this.getTimeUnit().equalsIgnoreCase("day")) {
        yearValue=  day;
      }
      if (this.getTimeUnit().equalsIgnoreCase("julianday")) {
        yearValue= getJulianDay(day,month,year);
      }
    }
    setCurrentValue(yearValue);
  }

  public void getNewMonthlyValue(int day, int month, int year) {
    double monthValue=0.0;
    int hour=0;
    Integer Year = new Integer(year);
    Integer Month = new Integer(month);
    String yearAsString = Year.toString();

    if (this.timeSeriesColumnName != null) {
      // Monthly lookups pass only month and year to the reader.
      monthValue = fileReader.getTimeSeriesValue(month,year,timeSeriesColumnName);
    }
    else if (this.getDistributionType()!= null) {
      monthValue = getDistributionValue();
    }
    else {
      if (this.getTimeUnit().equalsIgnoreCase("year")) {
        monthValue = year;
      }
      if (this.getTimeUnit().equalsIgnoreCase("month")) {
        monthValue=  month;
      }
      if (this.getTimeUnit().equalsIgnoreCase("day")) {
        monthValue=  day;
      }
      if (this.getTimeUnit().equalsIgnoreCase("julianday")) {
        monthValue= getJulianDay(day,month,year);
      }
    }
    setCurrentValue(monthValue);
  }

  public void getNewDailyValue(int day, int month, int year) {
    double dayValue=0.0;
    int hour=0;
    Integer Year = new Integer(year);
    String yearAsString = Year.toString();

    if (this.timeSeriesColumnName != null) {
      // Daily lookups use the reader's day-level overload, with no hour.
      dayValue = fileReader.getTimeSeriesValue(day,month,year,timeSeriesColumnName);
    }
    else if (this.getDistributionType()!= null) {
         dayValue = getDistributionValue();
    }
    else {
    if (this.getTimeUnit().equalsIgnoreCase("year")) {
      dayValue = year;
    }
    if (this.getTimeUnit().equalsIgnoreCase("month")) {
      dayValue=  month;
    }
    if (this.getTimeUnit().equalsIgnoreCase("day")) {
      dayValue=  day;
    }
    if (this.getTimeUnit().equalsIgnoreCase("julianday")) {
      dayValue= getJulianDay(day,month,year);
    }
    }
    setCurrentValue(dayValue);
  }


  /**
   * Tests timeSeriesFileName rather than the column name. With no file and a stochastic link set,
   * no branch runs and currentValue becomes 0.0. HOUR is accepted as an extra time unit.
   */
  public void getNewHourlyValue(int hour, int day, int month, int year) {
    double hourValue=0.0;
    Integer Year = new Integer(year);
    String yearAsString = Year.toString();

    if (this.timeSeriesFileName != null) {
      hourValue = fileReader.getTimeSeriesValue(hour,day,month,year,timeSeriesColumnName);
    }
    else if (this.stochasticLink == null) {
    if (this.getTimeUnit().equalsIgnoreCase("year")) {
      hourValue = year;
    }
    if (this.getTimeUnit().equalsIgnoreCase("month")) {
      hourValue=  month;
    }
    if (this.getTimeUnit().equalsIgnoreCase("day")) {
      hourValue=  day;
    }
    if (this.getTimeUnit().equalsIgnoreCase("hour")) {
      hourValue=  hour;
    }
    if (this.getTimeUnit().equalsIgnoreCase("julianday")) {
      hourValue= getJulianDay(day,month,year);
    }
    }
    setCurrentValue(hourValue);
    }

  /**
   * Always reads the file at hour 0 of the given date, whatever other sources are configured.
   */
  public void getTimeSeriesValue(int day, int month, int year) {
    double dayValue=0.0;
    int hour=0;
    Integer Year = new Integer(year);
    String yearAsString = Year.toString();

    dayValue = fileReader.getTimeSeriesValue(hour,day,month,year,timeSeriesColumnName);

    setCurrentValue(dayValue);
  }

  /**
   * Same as the three-argument form, but with the caller's hour.
   */
  public void getTimeSeriesValue(int hour, int day, int month, int year) {
    double dayValue=0.0;
    Integer Year = new Integer(year);
    String yearAsString = Year.toString();

    dayValue = fileReader.getTimeSeriesValue(hour,day,month,year,timeSeriesColumnName);

    setCurrentValue(dayValue);
  }
}
