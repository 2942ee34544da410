package circlet.client.api.mc

/**
 * Builds a text, plain or [markdown], with an optional accessory beside it, and hands it to [onBuilt].
 */
class AccessorizedTextBuilder(private val markdown: Boolean, private val onBuilt: (MCText) -> Unit) {
    /**
     * Each call hands a new text to onBuilt, with style and size left null.
     */
    operator fun invoke(content: String, accessory: MCElementDetails? = null) {
        onBuilt(MCText(content, markdown, accessory?.toMCElement(), null, null))
    }
}

/**
 * Builds a line of markdown in [style] and [size] (the client's own where none is given), with an optional accessory
 * beside it, and hands it to [onBuilt].
 */
class AccessorizedLineBuilder(
    private val style: MessageStyle? = null,
    private val size: MessageTextSize? = null,
    private val onBuilt: (MCText) -> Unit
) {
    /**
     * The text is always markdown; a null accessory gives a text without one.
     */
    operator fun invoke(content: String, accessory: MCElementDetails? = null) {
        onBuilt(MCText(content, true, accessory?.toMCElement(), style, size))
    }
}
