/*
 * Adds nothing to KeywordsHeaderBinder and behaves exactly as it does.
 */
package app.deals.threads.adapters;

public class EmptyThreadAdapter extends KeywordsHeaderBinder {
}
