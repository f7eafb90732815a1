package app.pinned.holders;

/**
 * Passes null as the item view; the protected constructor limits creation to subclasses and this
 * package.
 */
public class EmptyViewHolder extends MultiPurposeCardHolder {

    protected EmptyViewHolder() {
        super(null);
    }
}
