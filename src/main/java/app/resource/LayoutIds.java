package app.resource;

/**
 * Layout resource id constants.
 */
public final class LayoutIds {
	/**
	 * This is a blank final field, so it is not inlined into callers and cannot be a switch case
	 * label.
	 */
	public static final int fragment_lorlaza;

	public static final int fragment_search_history;

	static {
		// assigned at class initialization instead of as inline constants
		fragment_lorlaza = 2131558423;
		// This is read at run time from the static block, so changing it here takes effect without
		// recompiling callers.
		fragment_search_history = 2131558438;
	}
}
