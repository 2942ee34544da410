/*
 * Gives any ElementContainer its markdown helpers. Each one creates an MC_TEXT_V2 with markdown on
 * and adds it to elements, either at once after running init or later through a TextBuilder whose
 * callback adds the result.
 */
package circlet.client.api.mc

interface MarkdownContainer : ElementContainer {
    fun markdown(
            style: MessageStyle = MessageStyle.PRIMARY,
            size: MessageTextSize = defaultTextSize,
            init: MC_TEXT_V2.() -> Unit
    ) {
        // Empty content is passed so that init alone supplies the text.
        markdown("", style, size, init)
    }

    fun markdown(
            content: String = "",
            style: MessageStyle = MessageStyle.PRIMARY,
            size: MessageTextSize = defaultTextSize,
            init: MC_TEXT_V2.() -> Unit = {}
    ) {
        val p = MC_TEXT_V2(markdown = true, style, size, content = content).apply(init)
        elements.add(p)
    }

    fun markdown(
            style: MessageStyle = MessageStyle.PRIMARY,
            size: MessageTextSize = defaultTextSize
    ) = TextBuilder(style, size, true) { elements.add(it) }

    /**
     * Each read creates a new TextBuilder with primary style and the container's defaultTextSize.
     */
    val markdown
        get() = markdown(MessageStyle.PRIMARY, defaultTextSize)
}
