package circlet.client.api.mc

/**
 * Block details that hold child elements; [copyWith] gives the same details with other children.
 */
interface MCDetailsWithElements : MCElementDetails {
    /**
     * Children are MCElement wrappers, so any one of them may carry null details.
     */
    val elements: List<MCElement>

    fun copyWith(elements: List<MCElement>): MCDetailsWithElements
}
