package com.pelnono.presentation.lorlaza

/**
 * Run once the list has changed after the bot's messages were loaded: scrolls the list back to its
 * first position, the newest message.
 */
internal class ItemChangeObserver(private val fragment: LorlazaFragment) : () -> Unit {
    override fun invoke() {
        // Jumps without animation, so whatever the user had scrolled to is dropped.
        fragment.layoutManager.scrollToPosition(0)
    }
}
