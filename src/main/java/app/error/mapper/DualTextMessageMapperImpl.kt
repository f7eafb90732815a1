/*
 * Builds a success popover from a subscription state change result. Its title and message are
 * wrapped as literal strings, not as string resource ids, so the text is shown exactly as the
 * result carries it.
 */
package app.error.mapper

import app.display.model.PopoverDisplayModel.SuccessPopoverDisplayModel
import app.display.model.StringLiteral
import app.display.model.DisplayCommand.PopoverDisplayCommand
import app.messages.model.SubscriptionStateChangeResult

class DualTextMessageMapperImpl : DualTextMessageMapper {

    override fun convert(input: SubscriptionStateChangeResult): PopoverDisplayCommand =
        with(input) {
            PopoverDisplayCommand(
                SuccessPopoverDisplayModel(
                    title = StringLiteral(messageTitle),
                    message = StringLiteral(message),
                ),
            )
        }
}
