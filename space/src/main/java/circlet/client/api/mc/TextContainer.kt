/*
 * Works like the markdown helpers but for plain text. Each variant adds an MC_TEXT_V2 with
 * markdown off to elements, either directly or through a TextBuilder callback.
 */
package circlet.client.api.mc

interface TextContainer : ElementContainer {
    fun text(
            style: MessageStyle = MessageStyle.PRIMARY,
            size: MessageTextSize = defaultTextSize,
            init: MC_TEXT_V2.() -> Unit
    ) {
        text("", style, size, init)
    }

    fun text(
            content: String = "",
            style: MessageStyle = MessageStyle.PRIMARY,
            size: MessageTextSize = defaultTextSize,
            init: MC_TEXT_V2.() -> Unit = {}
    ) {
        val p = MC_TEXT_V2(markdown = false, style, size, content = content).apply(init)
        elements.add(p)
    }

    fun text(
            style: MessageStyle = MessageStyle.PRIMARY,
            size: MessageTextSize = defaultTextSize
    ) = TextBuilder(style, size, false) { elements.add(it) }

    /**
     * Each read creates a new TextBuilder using primary style and defaultTextSize.
     */
    val text
        get() = text(MessageStyle.PRIMARY, defaultTextSize)
}
