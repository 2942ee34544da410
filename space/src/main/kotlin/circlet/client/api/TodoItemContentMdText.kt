package circlet.client.api

import circlet.platform.api.MdMarkup
import circlet.platform.api.serialization.ApiSerializable

/**
 * The content of a to-do item: its markdown text and the markup parsed from it.
 */
@ApiSerializable
data class TodoItemContentMdText(
    val text: String,
    val mdMarkup: MdMarkup
) : TodoItemContent {
    /**
     * Shows the markdown source as written; [mdMarkup] plays no part here.
     */
    override fun display(): String = text
}
