package circlet.client.api.mc

/**
 * A line of inline elements (icons, texts, buttons, tags, timestamps) in [textSize], with an optional [accessory].
 */
@MCMarkerLegacy
class MC_INLINE_GROUP(
    private val accessory: MCElementDetails?,
    style: MessageStyle,
    textStyle: MessageStyle,
    private val textSize: MessageTextSize
) : InlineElementsBuilder(style, textStyle), MCElementBuilder {
    /**
     * Each element's fallback text is worked out at build time: a timestamp gives its formatted
     * value, a tag or button gives its text, and anything else gives its texts joined with no
     * separator.
     */
    override fun build(): MCInlineGroup =
        MCInlineGroup(elements.map { MCInlineElement(it, it.defaultText()) }, accessory?.toMCElement(), textSize)
}

/**
 * The text shown for inline details where they are not shown: their texts, a timestamp as its formatted value.
 */
private fun MCInlineElementDetails.defaultText(): String = when (this) {
    is MCTimestamp -> formattedValue()
    is MCTag -> text
    is MCBaseButton -> text
    else -> textContent().joinToString("")
}
