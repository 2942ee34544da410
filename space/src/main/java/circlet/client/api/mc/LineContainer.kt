/*
 * Adds inline-group lines to a container's element list, either at once from an init block or
 * through a returned builder that appends through a callback.
 */
package circlet.client.api.mc

interface LineContainer : ElementContainer {

    fun line(
        style: MessageStyle? = null,
        textSize: MessageTextSize = defaultTextSize,
        init: MC_INLINE_GROUP.() -> Unit
    ) {
        // With no style given, the group style falls back to defaultStyle, but the text style
        // falls back to PRIMARY.
        elements.add(
            MC_INLINE_GROUP(
                null,
                style = style ?: defaultStyle,
                textStyle = style ?: MessageStyle.PRIMARY,
                textSize = textSize
            ).apply(init)
        )
    }

    fun line(
        style: MessageStyle? = null,
        textSize: MessageTextSize = defaultTextSize,
    ): InlineGroupBuilder {
        return InlineGroupBuilder(
            style = style ?: defaultStyle,
            textStyle = style ?: MessageStyle.PRIMARY,
            textSize = textSize,
        ) { elements.add(it) }
    }

    val line: InlineGroupBuilder
        get() = line(defaultStyle, defaultTextSize)
}
