/*
 * Contract for turning a loading event into a popover display command for errors.
 */
package app.error.mapper

import app.common.result.Converter
import app.display.model.DisplayCommand.PopoverDisplayCommand
import app.messages.model.LoadingEvent

interface ErrorMessageMapper : Converter<LoadingEvent, PopoverDisplayCommand>
