/*
 * Contract for detaching a view, optionally with animation, returning a Boolean.
 */
package app.popover

internal interface ViewRemover {
    fun remove(animated: Boolean): Boolean
}
