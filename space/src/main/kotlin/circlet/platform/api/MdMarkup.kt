package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Markdown markup: the nodes of the parsed text.
 */
@ApiSerializable
data class MdMarkup(
    val children: List<String>
)
