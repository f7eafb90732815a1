package app.loader;

import android.content.Context;

public class DefaultGroupListLoader extends GroupListBaseLoader {
    public DefaultGroupListLoader(Context context) {
        super(context);
        // The query argument for the group list selection is built for id 1.
        selectionArgs = new String[]{e.f.a.c.d.k.t.a.a(new StringBuilder(), 1L)};
    }
}
