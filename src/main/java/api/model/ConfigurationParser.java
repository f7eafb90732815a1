/*
 * Reads a configuration response: six hash properties are stored as strings, and the smileys,
 * events, badges, locations, countries and mascot card sections are each handed to the parser
 * given at construction. Any of those parsers may be null, in which case its section is skipped,
 * as is every unknown property, so each branch consumes exactly one value and leaves the reader on
 * the next name.
 */
package api.model;

import android.util.JsonReader;

import app.init.SyncResponseParser;

import java.io.IOException;

/**
 * Parser for configuration hashes and configuration sections.
 */
public class ConfigurationParser extends SyncResponseParser {

  /**
   * Each hash stays null unless the response holds the matching property.
   */
  public String eventConfigHash;

  public String smileysConfigHash;

  public String countryConfigHash;

  public String mascotCardConfigHash;

  public String locationConfigHash;

  public String badgeConfigHash;

  public final ItemLabelParser smileysParser;

  public final EventParser eventsParser;

  public final BadgeParser badgesParser;

  public final LocationParser locationsParser;

  public final CountryReader countriesParser;

  public final ErrorPageConfig mascotCardParser;

  /**
   * Parsers are kept as given, null included; a null one makes readItem skip its section.
   */
  public ConfigurationParser(ItemLabelParser smileysParser,
                             EventParser eventsParser,
                             BadgeParser badgesParser,
                             LocationParser locationParser,
                             CountryReader countriesParser,
                             ErrorPageConfig mascotCardParser) {
    this.smileysParser = smileysParser;
    this.eventsParser = eventsParser;
    this.badgesParser = badgesParser;
    this.locationsParser = locationParser;
    this.countriesParser = countriesParser;
    this.mascotCardParser = mascotCardParser;
  }

  @Override
  public void readItem(JsonReader in, String name) throws IOException {
    if ("event_configuration_hash".equals(name)) {
      this.eventConfigHash = in.nextString();
    }
    else if ("smileys_configuration_hash".equals(name)) {
      this.smileysConfigHash = in.nextString();
    }
    else if ("country_configuration_hash".equals(name)) {
      this.countryConfigHash = in.nextString();
    }
    else if ("mascotcard_configuration_hash".equals(name)) {
      this.mascotCardConfigHash = in.nextString();
    }
    else if ("location_configuration_hash".equals(name)) {
      this.locationConfigHash = in.nextString();
    }
    else if ("badge_configuration_hash".equals(name)) {
      this.badgeConfigHash = in.nextString();
    }
    else if ("smileys".equals(name)) {
      if (this.smileysParser != null) {
        // Smileys, events, badges, locations and countries are arrays and go through
        // readDataArray.
        this.smileysParser.readDataArray(in);
      }
      else {
        in.skipValue();
      }
    }
    else if ("events".equals(name)) {
      if (this.eventsParser != null) {
        this.eventsParser.readDataArray(in);
      }
      else {
        in.skipValue();
      }
    }
    else if ("badges".equals(name)) {
      if (this.badgesParser != null) {
        this.badgesParser.readDataArray(in);
      }
      else {
        in.skipValue();
      }
    }
    else if ("locations".equals(name)) {
      if (this.locationsParser != null) {
        // The store is marked closed before the locations array is read into it.
        this.locationsParser.syncStore.closed = true;
        this.locationsParser.readDataArray(in);
      }
      else {
        in.skipValue();
      }
    }
    else if ("countries".equals(name)) {
      if (this.countriesParser != null) {
        this.countriesParser.readDataArray(in);
      }
      else {
        in.skipValue();
      }
    }
    else if ("mascotcard_configuration".equals(name)) {
      if (this.mascotCardParser != null) {
        // The mascot card section is a single object, so it goes through readDataObject instead of
        // readDataArray.
        this.mascotCardParser.readDataObject(in);
      }
      else {
        in.skipValue();
      }
    }
    else {
      // Skipping consumes the whole value, nested objects and arrays included, so an unknown
      // section of any shape leaves the reader at the next name.
      in.skipValue();
    }
  }
}
