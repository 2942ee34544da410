package circlet.client.api

import circlet.platform.api.Unfurl
import circlet.platform.api.serialization.ApiSerializable

/**
 * A mention resolved to what it names: the mention's text and the unfurl of its link.
 */
@ApiSerializable
data class ResolvedMention(
    val mention: String,
    val unfurl: Unfurl
)
