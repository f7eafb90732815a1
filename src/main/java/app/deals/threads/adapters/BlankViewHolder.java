package app.deals.threads.adapters;

/**
 * Declares no fields or methods.
 */
public class BlankViewHolder {
}
