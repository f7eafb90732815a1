/*
 * Adds nothing to KeywordsHeaderBinder; it is the same binder under another type name.
 */
package app.deals.threads.adapters;

public class DealThreadPreviewItem extends KeywordsHeaderBinder {
}
