/*
 * Holds a labelled offset range with six string attributes, written to and read back from a text
 * form whose fields are joined by "<<".
 */
package app.richtext;

public class SpanRange {
    public String label;
    public int start, end;

    // Attribute fields
    public String attr1 = "-";
    public String attr2 = "-";
    public String attr3 = "-";
    public String attr4 = "-";
    public String attr5 = "-";
    public String attr6 = "-";

    /**
     * Writes nine fields in order (label, start, end, then attr1 to attr6) with no trailing
     * separator.
     */
    public void appendTo(StringBuilder sb) {
        sb.append(label).append("<<");
        sb.append(start).append("<<");
        sb.append(end).append("<<");
        sb.append(attr1).append("<<");
        sb.append(attr2).append("<<");
        sb.append(attr3).append("<<");
        sb.append(attr4).append("<<");
        sb.append(attr5).append("<<");
        sb.append(attr6);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    /**
     * Reads the same nine fields from consecutive entries starting at index. start and end must
     * parse as ints or Integer.parseInt throws, and the array needs at least index + 9 entries.
     */
    public void parseFields(String[] fields, int index) {
        label = fields[index];
        start = Integer.parseInt(fields[index + 1]);
        end = Integer.parseInt(fields[index + 2]);

        attr1 = fields[index + 3];
        attr2 = fields[index + 4];
        attr3 = fields[index + 5];
        attr4 = fields[index + 6];
        attr5 = fields[index + 7];
        attr6 = fields[index + 8];
    }
}
