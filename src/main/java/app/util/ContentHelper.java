/*
 * Static helpers with no fields of their own, so every result depends only on the arguments. Most
 * of them append a fixed run of strings, chars and numbers to a StringBuilder the caller passes in
 * and changes in place; some then return that builder's full text, including anything it held
 * before the call. The others read one named column from the cursor's current row and pass the
 * value to a list, view, formatter or image loader. The cursor must already sit on a row.
 */
package app.util;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.badge.BadgeConstants;
import app.badge.CoroutineUtilsKt;
import app.badge.EmptyHolder;
import app.badge.UriSqlMapper;
import app.image.request.ImageRequestBuilder;
import app.image.request.ImageRequestManager;
import app.exploration.model.JsonPayload;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.room.util.TableInfo;

import time.format.TimeFormatter;

import app.badge.MessageTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shared helpers for string building, cursor reads and view inflation.
 */
public class ContentHelper {

    public static String concatTwo(String a, String b) { return a + b; }

    /**
     * Reads two long columns from the same row. The idCol value is boxed and added to ids, and the
     * offsetCol value is returned, so one call does both the collecting and the lookup.
     */
    public static long collectLongColumn(Cursor cursor, String idCol, ArrayList ids, String offsetCol) {
        ids.add(cursor.getLong(cursor.getColumnIndex(idCol)));
        return cursor.getLong(cursor.getColumnIndex(offsetCol));
    }

    /**
     * The class's simple name is written twice. For String.class with s1 " vs " and s2 "!", this
     * appends "String vs String!" and returns it after whatever sb already held.
     */
    public static String appendSimpleNames(Class cls, StringBuilder sb, String s1, String s2) {
        sb.append(cls.getSimpleName());
        sb.append(s1);
        sb.append(cls.getSimpleName());
        sb.append(s2);
        return sb.toString();
    }

    public static String buildUriString(Uri uri, EmptyHolder container) {
        // A new BadgeConstants is made on every call and goes straight to the mapper; nothing is
        // reused between calls.
        return UriSqlMapper.getTableNameFromUri(uri, container, new BadgeConstants());
    }

    /**
     * The suspending-transaction check runs before anything is built. The returned builder holds no
     * reference to config.
     */
    public static StringBuilder resetAndAppend(RoomDatabase config, String base) {
        config.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append(base);
        return sb;
    }

    public static float scaleAndOffset(float amount, float extra, float scale, float offset) {
        // Subtracts first, then scales, then shifts: amount 10, extra 2, scale 0.5 and offset 1
        // give (10 - 2) * 0.5 + 1 = 5.
        return (amount - extra) * scale + offset;
    }

    public static void appendCharSeparatedRatio(StringBuilder sb, char a, String bt, char b, long num, long den) {
        sb.append(a);
        sb.append(bt);
        sb.append(b);
        // Long division truncates toward zero, so num 7 and den 2 append 3. A den of 0 throws
        // ArithmeticException after the first three appends have already landed in sb.
        sb.append(num / den);
    }

    public static ImageRequestBuilder<Drawable> readEntity(Cursor cursor, String colName, ImageRequestManager component) {
        // The string is passed to load unchanged, so whatever the column holds becomes the image
        // source.
        String value = cursor.getString(cursor.getColumnIndex(colName));
        return component.load(value);
    }

    public static String appendViewName(RecyclerView recyclerView, StringBuilder sb) {
        // The label RecyclerView puts in its own exception messages.
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager())
                .append(", context:").append(recyclerView.getContext());
        // The returned text starts with anything sb held before this call.
        return sb.toString();
    }

    public static String getTrimmedText(EditText editText) {
        // trim strips leading and trailing characters up to and including space, so "  ab " gives
        // "ab"; inner spaces stay.
        return editText.getText().toString().trim();
    }

    public static String concatWithClass(String prefix, Class cls) {
        // Concatenating a Class uses its toString, which adds a kind word: "x" + String.class
        // gives "xclass java.lang.String", not the simple name.
        return prefix + cls;
    }

    public static void appendCharSeparated(StringBuilder sb, char open, String text, char close) {
        sb.append(open);
        sb.append(text);
        sb.append(close);
    }

    public static StringBuilder buildTwoStrings(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb;
    }

    public static JsonPayload.Builder createFieldBuilder(String key, String value) {
        JsonPayload.Builder builder = new JsonPayload.Builder();
        // The builder comes back with one entry, so callers can keep adding fields before
        // building.
        builder.put(key, value);
        return builder;
    }

    public static Bundle createLongBundle(int a, String tag, long id) {
        // The int only sets the Bundle's starting capacity; the bundle holds just the one long
        // entry.
        Bundle bundle = new Bundle(a);
        bundle.putLong(tag, id);
        return bundle;
    }

    public static void setTextFromColumn(Cursor cursor, String colName, TextView textView) {
        textView.setText(cursor.getString(cursor.getColumnIndex(colName)));
    }

    public static StringBuilder startBuilder(String start) {
        StringBuilder sb = new StringBuilder();
        sb.append(start);
        return sb;
    }

    public static String buildWithInt(String prefix, int value) {
        // The int is written in decimal: "n=" and 5 give "n=5".
        return prefix + value;
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        // The parser's own position description goes first, so the suffix reads as a message about
        // the current parse point.
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static void appendCharSeparatedText(StringBuilder sb, char open, String text, char close, String suffix) {
        sb.append(open);
        sb.append(text);
        sb.append(close);
        sb.append(suffix);
    }

    public static HashSet putTokenIntoMap(HashMap mapReference, String key, TableInfo.Column entry, int size) {
        // A later put with the same key replaces the earlier column. The returned set is new,
        // empty and not tied to the map; size is only its starting capacity, and a negative size
        // throws.
        mapReference.put(key, entry);
        return new HashSet(size);
    }

    /**
     * Appends one query parameter to a URL being built: separator, name and '='.
     */
    public static void appendUrlQueryParameter(StringBuilder sb, char separator, String name, char equals) {
        sb.append(separator);
        sb.append(name);
        sb.append(equals);
    }

    /**
     * Appends one query parameter to a URL being built, with its value.
     */
    public static void appendUrlQueryParameter(StringBuilder sb, char separator, String name, char equals, Object value) {
        // Reuses the three-part overload so both keep the same order. The value goes through
        // StringBuilder.append(Object): '?', "id", '=' and 42 give "?id=42", and a null value
        // appends "null".
        appendUrlQueryParameter(sb, separator, name, equals);
        sb.append(value);
    }

    /**
     * Starts an API URL: base URL, resource and separator.
     */
    public static void appendRestApiUrl(StringBuilder sb, String base, String resource, char separator) {
        sb.append(base);
        sb.append(resource);
        sb.append(separator);
    }

    public static void appendRestApiUrl(StringBuilder sb, String base, String resource, char separator, String action) {
        appendRestApiUrl(sb, base, resource, separator);
        sb.append(action);
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static void appendLongChars(StringBuilder sb, long value, char after, String suffix) {
        // The long is written as decimal digits, then the char, then the suffix.
        sb.append(value);
        sb.append(after);
        sb.append(suffix);
    }

    public static void appendCharSeparatedFlag(StringBuilder sb, char open, String text, char close, boolean flag) {
        sb.append(open);
        sb.append(text);
        sb.append(close);
        sb.append(flag);
    }

    public static String appendListSize(List list, StringBuilder sb, String suffix) {
        // Room's helper writes one "?" per element, comma separated, so three elements give
        // "?,?,?" and an empty list adds nothing before the suffix.
        StringUtil.appendPlaceholders(sb, list.size());
        sb.append(suffix);
        return sb.toString();
    }

    public static StackTraceElement[] captureStackTrace() {
        // The trace is filled in when the Exception is made, so its first frame is this method and
        // the caller follows it.
        return new Exception().getStackTrace();
    }

    public static void appendLongToBuilder(Cursor cursor, String colName, TimeFormatter formatter, StringBuilder sb) {
        long value = cursor.getLong(cursor.getColumnIndex(colName));
        // The formatter writes straight into sb; nothing is returned, and the caller reads the
        // builder afterwards.
        formatter.format(sb, value);
    }

    public static String concatWithLong(String prefix, long value) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static void appendTextChar(StringBuilder sb, String text1, String text2, char endChar) {
        sb.append(text1);
        sb.append(text2);
        sb.append(endChar);
    }

    public static void sendColumnMessage(String colName, int prefix, MessageTarget messageTarget, String suffix) {
        // The int is appended to the column name in decimal, so "col" and 3 give "col3". The
        // suffix is passed to send before the body.
        String body = colName + prefix;
        CoroutineUtilsKt.send(messageTarget, suffix, body);
    }

    public static void appendTextCharText(StringBuilder sb, String suffix, String text, char character, String extra) {
        sb.append(suffix);
        sb.append(text);
        sb.append(character);
        sb.append(extra);
    }

    public static String concatStrings4(int capacity, String s1, String s2, String s3) {
        // Capacity only presizes the builder; the result is never cut to that length.
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    public static StringBuilder buildWithIntAndSuffixDup(String prefix, int value, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    public static String concatWithUri(String suffix, Uri uri) {
        StringBuilder sb = new StringBuilder();
        sb.append(suffix);
        sb.append(uri);
        return sb.toString();
    }

    public static View inflateLayout(ViewGroup parent, int layoutRes, ViewGroup attachRoot, boolean attach) {
        // The inflater takes parent's context, but the layout is inflated against attachRoot. When
        // attach is true and attachRoot is not null, the returned view is attachRoot rather than
        // the inflated layout.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, attachRoot, attach);
    }

    public static String appendIntThenString(StringBuilder sb, int intValue, String text) {
        sb.append(intValue);
        sb.append(text);
        return sb.toString();
    }

    public static void resetAndAppendThree(StringBuilder sb, int length, String s1, String s2, String s3) {
        sb.setLength(length);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static String concatWithInt(String s1, int value, String s2) {
        // Concatenation runs left to right, so "a", 1 and "b" give "a1b", with no numeric
        // addition.
        return s1 + value + s2;
    }

    public static String concatWithFragment(String suffix, Fragment fragment, String extra) {
        StringBuilder sb = new StringBuilder();
        sb.append(suffix);
        sb.append(fragment);
        sb.append(extra);
        return sb.toString();
    }

    public static String concatThree(String s1, String s2, String s3) { return s1 + s2 + s3; }

    public static void appendFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static void appendThreeStrings(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static String concatWithTokens(String suffix, TableInfo tag1, String extra, TableInfo tag2) {
        StringBuilder sb = new StringBuilder();
        sb.append(suffix);
        // Each TableInfo is written through its toString.
        sb.append(tag1);
        sb.append(extra);
        sb.append(tag2);
        return sb.toString();
    }

    public static String concatWithObject(String suffix, Object obj) {
        // A null obj is written as "null".
        return suffix + obj;
    }

    public static int lengthWithOffset(String s, int base) {
        // With a null s, valueOf gives "null", so the length is 4. A null s with base 2 returns 6,
        // and "abc" with base 1 returns 4.
        return String.valueOf(s).length() + base;
    }
}
