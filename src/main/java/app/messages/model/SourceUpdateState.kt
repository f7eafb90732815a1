package app.messages.model

/**
 * Paging progress of the message list: initial refresh, then newer or older pages.
 */
enum class SourceUpdateState {
    /**
     *  The list has started a refresh of its data.
     */
    UPDATING_INITIAL_DATA,

    /*
     * The list has finished refreshing its data. We can now display it.
     */
    UPDATED_INITIAL_DATA,


    /**
     *  The list is starting to load more recent items.
     */
    LOADING_ADDITIONAL_RECENT_DATA,

    /**
     *  The list has successfully loaded more recent items, and the caller can now display
     *  the updated list.
     */
    LOADED_ADDITIONAL_RECENT_DATA,

    /**
     *  The list is starting to load more older items.
     */
    LOADING_ADDITIONAL_OLD_DATA,

    /**
     * The list has successfully loaded more older items, and the caller can now display
     * the updated list.
     */
    LOADED_ADDITIONAL_OLD_DATA
}
