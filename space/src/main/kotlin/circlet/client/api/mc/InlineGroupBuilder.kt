package circlet.client.api.mc

/**
 * Builds a line in the given styles and size and hands it to [onBuilt].
 */
class InlineGroupBuilder(
    private val style: MessageStyle,
    private val textStyle: MessageStyle,
    private val textSize: MessageTextSize,
    private val onBuilt: (MC_INLINE_GROUP) -> Unit
) {
    /**
     * init runs on a fresh group before onBuilt receives it, so onBuilt always gets the filled
     * group.
     */
    operator fun invoke(accessory: MCElementDetails? = null, init: MC_INLINE_GROUP.() -> Unit) {
        onBuilt(MC_INLINE_GROUP(accessory, style, textStyle, textSize).apply(init))
    }
}
