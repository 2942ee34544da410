package circlet.client.api

/**
 * The content of a to-do item; [display] is the text the item shows.
 */
interface TodoItemContent {
    /**
     * Both text contents here return their `text` field unchanged.
     */
    fun display(): String
}
