package circlet.client.api.mc

/**
 * A button of a message constructor message: its text, style and whether it is disabled.
 */
sealed interface MCBaseButton : MCElementDetails, MCInlineElementDetails {
    /**
     * A button is both block and inline details, so it fits either kind of container.
     */
    val text: String
    val style: MessageButtonStyle?
    val disabled: Boolean?
}
