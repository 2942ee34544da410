package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The plain text of a to-do item, as the editor writes it.
 */
@ApiSerializable
data class TodoItemContentText(val text: String) : TodoItemContent {
    /**
     * The plain text is shown as it is, with no markup.
     */
    override fun display(): String = text
}
