package circlet.client.api.metrics

/**
 * What caused a switch to a chat, as the chats' metrics report it in their navigation method column.
 */
enum class ChatsNavigationMethod(val value: String) {
    /**
     * The value string, not the enum name, goes into the metrics column.
     */
    LINK("Link"),
    OTHER("Other")
}
