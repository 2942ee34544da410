package circlet.client.api.mc

/**
 * A paragraph: its elements in order, in [defaultStyle] where they give none, with an optional [accessory].
 */
@MCMarkerLegacy
class MC_PARAGRAPH(
    private val accessory: MCElementDetails?,
    override val defaultStyle: MessageStyle = MessageStyle.PRIMARY,
    override val defaultTextSize: MessageTextSize = MessageTextSize.SMALL
) : ElementContainer, MCElementBuilder {
    /**
     * Children are built only when the paragraph is built, in the order they were added.
     */
    override val elements: MutableList<MCElementBuilder> = mutableListOf()

    override fun build(): MCParagraph = MCParagraph(accessory?.toMCElement(), elements.map { it.build().toMCElement() })
}

/**
 * Builds a paragraph in [style] and hands it to [onBuilt].
 */
class ParagraphBuilder(private val style: MessageStyle, private val onBuilt: (MC_PARAGRAPH) -> Unit) {
    operator fun invoke(accessory: MCElementDetails? = null, init: MC_PARAGRAPH.() -> Unit) {
        // Only the style is set here, so the text size stays SMALL.
        onBuilt(MC_PARAGRAPH(accessory, style).apply(init))
    }
}
