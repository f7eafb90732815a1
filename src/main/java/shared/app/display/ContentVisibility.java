package shared.app.display;

/**
 * A view whose content can be shown or hidden as a whole.
 */
public interface ContentVisibility {
    /**
     * Counterpart of hideContent. Together they toggle the whole content.
     */
    void showContent();

    void hideContent();
}
