package circlet.client.api.mc

/**
 * A text element: its [content], plain or markdown, in the given style and size.
 */
@MCMarkerLegacy
class MC_TEXT_V2(
    private val markdown: Boolean,
    private val style: MessageStyle,
    private val size: MessageTextSize,
    private val content: String = ""
) : MCElementBuilder {
    /**
     * The content is fixed at construction; unlike MC_TEXT, there is no way to append to it.
     */
    override fun build(): MCText = MCText(content, markdown, null, style, size)
}
