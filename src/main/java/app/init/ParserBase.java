/*
 * Root parser type that holds a sync timestamp, which starts at zero.
 */
package app.init;

public abstract class ParserBase {
	
	/* Default sync timestamp. */
	public long syncTimestamp;

	public ParserBase() {
		this.syncTimestamp = 0L;
	}

}
