package circlet.client.api.mc

/**
 * Builds a text element, plain or [markdown], in the given style and size and hands it to [onBuilt].
 */
class TextBuilder(
    private val style: MessageStyle,
    private val size: MessageTextSize,
    private val markdown: Boolean,
    private val onBuilt: (MC_TEXT_V2) -> Unit
) {
    /**
     * init runs on the new element before onBuilt receives it, and each call builds a separate
     * element.
     */
    operator fun invoke(content: String = "", init: MC_TEXT_V2.() -> Unit = {}) {
        onBuilt(MC_TEXT_V2(markdown, style, size, content).apply(init))
    }
}
