/*
 * Reads smiley objects into ThreadHistory items and appends each to the store's spaces list:
 * onItemStart makes a fresh item, readItem copies text, name, editor flag, order and update time
 * into it, and onItemEnd appends it.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.init.ContextParser;
import app.data.entity.ThreadHistory;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parser for smileys.
 */
public class ItemLabelParser extends ContextParser {

  public ThreadHistory item = new ThreadHistory();

  /** Construction options; carries no values. */
  public static class ItemLabelParserOptions {
  }

  public static class Builder {
    public final Context context;
    public Bundle2 cache;

    public Builder(Context context, ItemLabelParserOptions ignored) {
      this.context = context;
    }
  }

  /**
   * The options are ignored; only context and cache reach the base parser.
   */
  public ItemLabelParser(Context context, Bundle2 cache, ItemLabelParserOptions ignored) {
    super(context, cache);
  }

  @Override
  public void readItem(JsonReader in, String name) throws IOException {
    if ("text".equals(name)) {
      this.item.content = in.nextString();
    }
    else if ("name".equals(name)) {
      this.item.author = in.nextString();
    }
    else if ("available_in_editor".equals(name)) {
      this.item.kind = in.nextInt();
    }
    else if ("order".equals(name)) {
      this.item.timestamp = in.nextInt();
    }
    else if ("last_updated_at".equals(name)) {
      this.item.startMs = in.nextLong();
    }
    else {
      in.skipValue();
    }
  }

  @Override
  public void onItemEnd() {
    // The list is created on first use and never cleared here, so items from earlier arrays stay
    // in it.
    if (this.syncStore.spaces == null) {
      this.syncStore.spaces = new ArrayList<ThreadHistory>();
    }
    this.syncStore.spaces.add(this.item);
  }

  @Override
  public void onItemStart() {
    // The list keeps references, so reusing one item would overwrite the entries already added.
    this.item = new ThreadHistory();
  }
}
