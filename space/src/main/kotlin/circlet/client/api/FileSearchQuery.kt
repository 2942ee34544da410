package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A search in a file: the [pattern], matched in the case given or ignoring it, as whole words or as a regular
 * expression, in every line or (a diff's) changed lines only.
 */
@ApiSerializable
data class FileSearchQuery(
    val pattern: String,
    val matchCase: Boolean,
    val matchWords: Boolean,
    val matchRegex: Boolean,
    val changedLinesOnly: Boolean?
)
