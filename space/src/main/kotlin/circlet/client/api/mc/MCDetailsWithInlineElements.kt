package circlet.client.api.mc

/**
 * Details made of inline elements; [copyWith] gives the same details with other elements.
 */
interface MCDetailsWithInlineElements {
    /**
     * Unlike MCDetailsWithElements, this interface extends no details type itself.
     */
    val elements: List<MCInlineElement>

    fun copyWith(elements: List<MCInlineElement>): MCDetailsWithInlineElements
}
