package circlet.client.api.mc

/**
 * A part of a message that holds elements, added in order, and the style and text size its elements take when none
 * is given.
 */
interface ElementContainer {
    /**
     * The list is mutable so that builders can append to it, and it is built in the order elements
     * were added.
     */
    val elements: MutableList<MCElementBuilder>
    val defaultStyle: MessageStyle
    val defaultTextSize: MessageTextSize
}
