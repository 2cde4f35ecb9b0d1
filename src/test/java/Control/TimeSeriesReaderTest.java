/*
 * Writes small CSV files into a temporary folder and checks how
 * QnDCommaDelimitedTimeSeriesDataReader loads and looks up values, and how reading and writing
 * failures reach the caller. Every file is a station line, then a quoted list of column names,
 * then a quoted list of types, then data rows with the date fields first and the quoted values
 * last. The number of date fields, two for monthly, three for daily and four for hourly, matches
 * the lookup overload each test calls.
 */
package Control;

import static org.junit.Assert.assertEquals;

import Exceptions.EException;

import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TimeSeriesReaderTest {
	/**
	 * Each test gets a fresh folder, which JUnit deletes afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Rows are joined with newlines, without a trailing one, and encoded in the platform default
	 * charset; the folder path is returned because the reader and writer take the folder and the
	 * file name separately.
	 */
	String write(String name, String... rows) throws Exception {
		Files.write(new File(folder.getRoot(), name).toPath(), String.join("\n", rows).getBytes());
		return folder.getRoot().getPath();
	}

	@Test
	public void wholeFileReadsKeepTheFileShape() throws Exception {
		String dir = write("monthly.csv", "station", ",\"RAIN,TEMP\"", ",\"D,D\"", "2001,1,\"10.5,3\"", "2001,2,\"9,4\"", "2002,1,\"7,5\"");
		QnDCommaDelimitedTimeSeriesDataReader monthly = new QnDCommaDelimitedTimeSeriesDataReader(dir, "monthly.csv");
		// The monthly lookup order is month, year, then column name.
		assertEquals(10.5, monthly.getTimeSeriesValue(1, 2001, "RAIN"), 0);
		assertEquals(4.0, monthly.getTimeSeriesValue(2, 2001, "TEMP"), 0);
		assertEquals(7.0, monthly.getTimeSeriesValue(1, 2002, "RAIN"), 0);
		write("hourly.csv", "station", ",\"Q\"", ",\"D\"", "2001,3,2,0,\"1\"", "2001,3,2,13,\"2.25\"");
		QnDCommaDelimitedTimeSeriesDataReader hourly = new QnDCommaDelimitedTimeSeriesDataReader(dir, "hourly.csv");
		// The hourly lookup order is hour, day, month, year, so this reads 2001-03-02 at 13:00.
		assertEquals(2.25, hourly.getTimeSeriesValue(13, 2, 3, 2001, "Q"), 0);
	}

	@Test
	public void hourlyLoadsKeepEachHour() throws Exception {
		String dir = write("hourly.csv", "station", ",\"Q\"", ",\"D\"", "2001,1,1,0,\"1\"", "2001,1,1,1,\"2\"", "2001,1,2,0,\"3\"");
		QnDCommaDelimitedTimeSeriesDataFile file = new QnDCommaDelimitedTimeSeriesDataFile(dir, "hourly.csv");
		QnDCommaDelimitedTimeSeriesDataReader reader = new QnDCommaDelimitedTimeSeriesDataReader();
		// GregorianCalendar months are 0-based, so (2001, 0, 1) is 1 January; the int overload
		// below takes day, month, year with a 1-based month, and it loads the same span.
		reader.setHourlyTimeSeriesData(file, new GregorianCalendar(2001, 0, 1), new GregorianCalendar(2001, 0, 2));
		assertEquals(1.0, reader.getTimeSeriesValue(0, 1, 1, 2001, "Q"), 0);
		assertEquals(2.0, reader.getTimeSeriesValue(1, 1, 1, 2001, "Q"), 0);
		reader.setHourlyTimeSeriesData(file, 1, 1, 2001, 2, 1, 2001);
		assertEquals(1.0, reader.getTimeSeriesValue(0, 1, 1, 2001, "Q"), 0);
		assertEquals(2.0, reader.getTimeSeriesValue(1, 1, 1, 2001, "Q"), 0);
	}

	@Test
	public void checkDatesSkipsTheHeaderLines() throws Exception {
		String dir = write("daily.csv", "station", ",\"Q\"", ",\"D\"", "2001,1,1,\"1\"", "2001,1,2,\"2\"", "2001,1,3,\"3\"");
		QnDCommaDelimitedTimeSeriesDataReader reader = new QnDCommaDelimitedTimeSeriesDataReader();
		// Passes as long as checkDates throws nothing on a file whose dates cover the range.
		reader.checkDates(new QnDCommaDelimitedTimeSeriesDataFile(dir, "daily.csv"), new GregorianCalendar(2001, 0, 1), new GregorianCalendar(2001, 0, 3));
	}

	@Test
	public void readAndWriteFailuresReachTheCaller() throws Exception {
		String dir = write("monthly.csv", "station", ",\"RAIN\"", ",\"D\"", "2001,1,\"10.5\"");
		QnDCommaDelimitedTimeSeriesDataReader monthly = new QnDCommaDelimitedTimeSeriesDataReader(dir, "monthly.csv");
		try {
			// A year absent from the file fails with an IllegalStateException.
			monthly.getTimeSeriesValue(1, 2002, "RAIN");
			throw new AssertionError("a missing year was read");
		} catch (IllegalStateException expected) {
		}
		try {
			// A missing file fails already in the constructor.
			new QnDCommaDelimitedTimeSeriesDataReader(dir, "missing.csv");
			throw new AssertionError("a missing file was read");
		} catch (IllegalStateException expected) {
		}
		// Creating a writer for a folder that does not exist succeeds; the failure comes at the
		// first write, as an EException.
		QnDCommaDelimitedTimeSeriesDataWriter writer = new QnDCommaDelimitedTimeSeriesDataWriter(dir + "/no/such/folder", "out.csv");
		try {
			writer.writeToFile("1/1/2001");
			throw new AssertionError("a row went to a file that could not be opened");
		} catch (EException expected) {
		}
	}

	@Test
	public void readBetweenDatesStopsAtTheEndDate() throws Exception {
		String dir = write("daily.csv", "station", ",\"Q\"", ",\"D\"", "2001,1,1,\"1\"", "2001,1,2,\"2\"", "2001,1,3,\"3\"", "2001,1,4,\"4\"");
		QnDCommaDelimitedTimeSeriesDataReader reader = new QnDCommaDelimitedTimeSeriesDataReader();
		// The range includes both ends: days 2 and 3 are loaded.
		reader.getTimeSeriesData(new QnDCommaDelimitedTimeSeriesDataFile(dir, "daily.csv"), new GregorianCalendar(2001, 0, 2), new GregorianCalendar(2001, 0, 3));
		assertEquals(2.0, reader.getTimeSeriesValue(2, 1, 2001, "Q"), 0);
		assertEquals(3.0, reader.getTimeSeriesValue(3, 1, 2001, "Q"), 0);
		try {
			// A day outside the loaded range fails with a NullPointerException, not the
			// IllegalStateException of whole-file reads.
			reader.getTimeSeriesValue(4, 1, 2001, "Q");
			throw new AssertionError("a day after the end date was read");
		} catch (NullPointerException expected) {
		}
	}
}
