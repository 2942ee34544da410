package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A part of a found entity's property that matched a search, with the matches marked.
 */
@ApiSerializable
data class MatchSnippet(
    val propertyName: String,
    val snippet: String,
    val isCodeSnippet: Boolean? = null,
)
