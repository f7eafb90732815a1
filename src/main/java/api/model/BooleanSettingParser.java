/*
 * Collects boolean settings from a sync response. readDataObject starts each object with a fresh
 * Setting, readItem fills its name, enabled flag, label and type from the object's properties, and
 * the setting is appended to booleanSettings only when its type came out as BOOLEAN.
 */
package api.model;

import android.util.JsonReader;
import android.util.JsonToken;

import app.init.SyncResponseParser;
import com.pelnono.apps.android.api.content.Setting;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Setting parser that keeps the {@link Setting} objects with {@link Setting.ValueType#BOOLEAN}.
 */
public class BooleanSettingParser extends SyncResponseParser {
                                          
  /** Setting models with boolean values. */
  public ArrayList<Setting> booleanSettings = new ArrayList<Setting>();

  /** Setting constructed when calling {@link #onObjectStart()}. */
  public Setting setting;

  /**
   * Construction options for {@link BooleanSettingParser}; carries no values.
   */
  public static class BooleanSettingParserOptions {

  }

  /**
   * The options carry nothing and are not kept.
   */
  public BooleanSettingParser(BooleanSettingParserOptions options) {

  }

  @Override
  public void readItem(JsonReader reader, String stringValue) throws IOException {
    if (stringValue.equals("name")) {
      this.setting.name = reader.nextString();
    }
    else if (stringValue.equals("value")) {
      // Peeking lets a non-boolean value be skipped instead of making nextBoolean throw; enabled
      // then keeps the Setting default.
      JsonToken token = reader.peek();
      if (token == JsonToken.BOOLEAN) {
        this.setting.enabled = reader.nextBoolean();
      }
      else {
        reader.skipValue();
      }
    }
    else if (stringValue.equals("settings")) {
      // Label and type sit in a nested object, which is read to its end so the reader stands at
      // the next property.
      reader.beginObject();
      while (reader.hasNext()) {
        String propertyName = reader.nextName();
        if (propertyName.equals("label")) {
          this.setting.label = reader.nextString();
        }
        else if (propertyName.equals("type")) {
          this.setting.type = Setting.ValueType.fromValue(reader.nextString());
        }
        else {
          reader.skipValue();
        }
      }
      reader.endObject();
    }
    else {
      reader.skipValue();
    }
  }

  @Override
  public void onObjectStart() {
    this.setting = new Setting();
  }

  @Override
  public void readDataObject(JsonReader reader) {
    this.setting = new Setting();
    super.readDataObject(reader);

    // Settings with no type property, or with any other type, are parsed but dropped.
    if (this.setting.type == Setting.ValueType.BOOLEAN) {
      this.booleanSettings.add(this.setting);
    }
  }
}
