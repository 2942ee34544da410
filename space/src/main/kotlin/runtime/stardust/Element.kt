package runtime.stardust

/**
 * A node of a help topic's XML: it writes itself into [builder], each line after [indent].
 */
interface Element {
    /**
     * Writes into the shared builder rather than returning text, so nested elements append in
     * document order.
     */
    fun render(builder: StringBuilder, indent: String)
}

/**
 * Marks the builders of help topics, so that an inner block does not call the builders of the outer ones.
 */
@DslMarker
annotation class StardustDsl
