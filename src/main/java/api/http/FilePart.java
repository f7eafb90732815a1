/*
 * Pairs one form-data part name with any number of files; openMultipartConnection writes each
 * non-null file as its own part under this same name.
 */
package api.http;

import android.text.TextUtils;

import java.io.File;

public class FilePart {
    public final String name;
    public final File[] files;

    public FilePart(final String name, final File... files) {
        this.name = name;
        this.files = files;
    }

    @Override
    public String toString() {
        return name + " = " + TextUtils.join(", ", files);
    }
}
