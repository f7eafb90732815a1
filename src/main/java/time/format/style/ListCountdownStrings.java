/*
 * Supplies the list-style countdown string ids through the three format-id hooks of
 * AbstractTimeFormatter, one each for the days, hours and minutes resources.
 */
package time.format.style;

import time.format.TimeStrings;
import app.text.timespan.AbstractTimeFormatter;

public class ListCountdownStrings extends AbstractTimeFormatter {

	@Override public int getDhmsFormatId() {
	  return TimeStrings.time_event_countdown_list_days;
	}

	@Override public int getHmsFormatId() {
	  return TimeStrings.time_event_countdown_list_hours;
	}

	@Override public int getMsFormatId() {
	  return TimeStrings.time_event_countdown_list_minutes;
	}
}
