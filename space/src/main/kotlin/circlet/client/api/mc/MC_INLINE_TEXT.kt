package circlet.client.api.mc

/**
 * A text inside a line: its [text], plain or markdown, in [style].
 */
@MCMarkerLegacy
class MC_INLINE_TEXT(
    private val markdown: Boolean,
    private val style: MessageStyle,
    private val text: String
) : MCBuilder<MCInlineText> {
    /**
     * Each call makes a new MCInlineText from the values fixed at construction.
     */
    override fun build(): MCInlineText = MCInlineText(text, markdown, style)
}
