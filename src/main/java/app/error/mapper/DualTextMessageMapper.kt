/*
 * Declares the contract for turning a subscription state change result into a popover display
 * command.
 */
package app.error.mapper

import app.common.result.Converter
import app.display.model.DisplayCommand.PopoverDisplayCommand
import app.messages.model.SubscriptionStateChangeResult

interface DualTextMessageMapper : Converter<SubscriptionStateChangeResult, PopoverDisplayCommand>
