/*
 * Turns a loading event into an error popover. convert picks the message text for the event, and
 * to wraps that text in an error popover model inside a display command, so every branch yields
 * the same kind of command.
 */
package app.error.mapper

import app.display.model.PopoverDisplayModel.ErrorPopoverDisplayModel
import app.display.model.StringLiteral
import app.display.model.StringRes
import app.display.model.TextModel
import app.display.model.DisplayCommand.PopoverDisplayCommand
import app.messages.model.LoadingEvent
import app.messages.model.LoadingEvent.Empty
import app.messages.model.LoadingEvent.Error
import app.messages.model.LoadingEvent.Loaded
import app.messages.model.LoadingEvent.Loading
import app.resource.ErrorStringIds

class GenericErrorMessageMapper : ErrorMessageMapper {

    /**
     * This when has an else branch, so Refreshing and any other LoadingEvent subtype fall back to
     * the generic unknown-error string. Only Error supplies its own literal message.
     */
    override fun convert(input: LoadingEvent): PopoverDisplayCommand = when (input) {
        is Loading -> to(StringRes(ErrorStringIds.generic_networking_error))
        is Empty -> to(StringRes(ErrorStringIds.generic_internal_app_error))
        is Loaded -> to(StringRes(ErrorStringIds.generic_unexpected_server_response))
        is Error -> to(StringLiteral(input.message))
        else -> to(StringRes(ErrorStringIds.generic_unknown_error))
    }

    /**
     * Only the message argument is passed to the error popover model. This function is public, so
     * callers can wrap any text the same way.
     */
    fun to(message: TextModel): PopoverDisplayCommand = PopoverDisplayCommand(
        ErrorPopoverDisplayModel(message = message),
    )
}
