package circlet.client.api.mc

/**
 * Marks the message constructor's builders, so that a nested builder's block does not reach the enclosing one's.
 */
@DslMarker
annotation class MCMarkerLegacy

/**
 * Builds a part of a message constructor message.
 */
interface MCBuilder<out T> {
    /**
     * MC_MESSAGE and MC_PARAGRAPH call this on each child while they build their own result.
     */
    fun build(): T
}

/**
 * Builds an element of a message (a text, a paragraph, a line).
 */
interface MCElementBuilder : MCBuilder<MCElementDetails>

/**
 * The element that shows these details.
 */
fun MCElementDetails.toMCElement(): MCElement = MCElement(this)
