package circlet.client.api.mc

/**
 * A text of a section or an outline: its [content], plain or markdown, in the given style and size.
 */
@MCMarkerLegacy
class MC_TEXT(
    private val markdown: Boolean,
    private var content: String = "",
    private val textStyle: MessageStyle? = null,
    private val textSize: MessageTextSize? = null
) : MCBuilder<MCText> {
    /**
     * Appends the string to the text's content.
     */
    operator fun String.unaryPlus() {
        // Appending adds no separator: +"a" followed by +"b" gives the content "ab".
        content += this
    }

    override fun build(): MCText = MCText(content, markdown, null, textStyle, textSize)
}
