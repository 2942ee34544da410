package circlet.client.api.mc

/**
 * The details of a message constructor element, block or inline.
 */
interface MCElementDetailsBase {
    /**
     * The texts the details show, in order; none by default.
     */
    fun textContent(): Sequence<String> = emptySequence()
}
