package app.display.model

/**
 * Model for any command that has to happen to display data.
 */
sealed class DisplayCommand {

    /**
     * Command that displays nothing.
     */
    object NoOpDisplayCommand : DisplayCommand()

    /**
     * Command to display a popover.
     */
    data class PopoverDisplayCommand(
        val content: PopoverDisplayModel,
    ) : DisplayCommand()

    /**
     * Command to display a dialog for confirmation.
     */
    data class DisplayConfirmationDialogCommand(
        val type: Int,
    ) : DisplayCommand()
}
