/*
 * Integer resource ids for plain strings used by the formatters: absolute date patterns, long and
 * short month names, countdown patterns and relative-time labels. Callers resolve them with
 * Resources.getString, some with format arguments.
 */
package time.format;

public final class TimeStrings {
  public static final int app_name = 2131755104;

  public static final int status_bar_notification_info_overflow = 2131756124;

  /**
   * DateFormatter fills time_absolute_date with the day and month name, and
   * time_absolute_date_year with the day, month name and year.
   */
  public static final int time_absolute_date = 2131756227;
  public static final int time_absolute_date_year = 2131756228;
  /**
   * The month ids are listed alphabetically here, while DateFormatter builds its own
   * January-to-December arrays. The order here therefore has no effect on month lookup.
   */
  public static final int time_april = 2131756229;
  public static final int time_april_short = 2131756230;
  public static final int time_august = 2131756231;
  public static final int time_august_short = 2131756232;
  public static final int time_december = 2131756233;
  public static final int time_december_short = 2131756234;
  /**
   * DetailedCountdownStrings returns the detail ids and ListCountdownStrings returns the list ids,
   * one each for the days, hours and minutes forms.
   */
  public static final int time_event_countdown_detail_days = 2131756235;
  public static final int time_event_countdown_detail_hours = 2131756236;
  public static final int time_event_countdown_detail_minutes = 2131756237;
  public static final int time_event_countdown_list_days = 2131756238;
  public static final int time_event_countdown_list_hours = 2131756239;
  public static final int time_event_countdown_list_minutes = 2131756240;
  public static final int time_february = 2131756241;
  public static final int time_february_short = 2131756242;
  public static final int time_january = 2131756243;
  public static final int time_january_short = 2131756244;
  public static final int time_july = 2131756245;
  public static final int time_july_short = 2131756246;
  public static final int time_june = 2131756247;
  public static final int time_june_short = 2131756248;
  public static final int time_march = 2131756249;
  public static final int time_march_short = 2131756250;
  public static final int time_may = 2131756251;
  public static final int time_may_short = 2131756252;
  public static final int time_november = 2131756253;
  public static final int time_november_short = 2131756254;
  public static final int time_october = 2131756255;
  public static final int time_october_short = 2131756256;
  /**
   * RelativeFormatter writes time_relative_half_minute for its seconds case and time_relative_now
   * for just now.
   */
  public static final int time_relative_half_minute = 2131756257;
  public static final int time_relative_now = 2131756258;
  public static final int time_relative_now_discussed = 2131756259;
  public static final int time_relative_now_verbose = 2131756260;
  /**
   * OneLetterRelativeFormatter appends these unit suffixes right after the count. Its now and
   * one_min ids are written alone, with no count.
   */
  public static final int time_relative_one_letter_day = 2131756261;
  public static final int time_relative_one_letter_hour = 2131756262;
  public static final int time_relative_one_letter_minute = 2131756263;
  public static final int time_relative_one_letter_month = 2131756264;
  public static final int time_relative_one_letter_now = 2131756265;
  public static final int time_relative_one_letter_one_min = 2131756266;
  public static final int time_relative_one_letter_year = 2131756267;
  public static final int time_september = 2131756268;
  public static final int time_september_short = 2131756269;
  public static final int time_simple_countdown = 2131756270;
  public static final int time_today = 2131756271;
}
