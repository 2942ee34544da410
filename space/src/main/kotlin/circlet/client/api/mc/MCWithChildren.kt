package circlet.client.api.mc

/**
 * Details that hold inline children; [copyWith] gives the same details with other children.
 */
interface MCWithChildren {
    /**
     * It has the same members as MCDetailsWithInlineElements, but copyWith returns this interface.
     */
    val elements: List<MCInlineElement>

    fun copyWith(elements: List<MCInlineElement>): MCWithChildren
}
