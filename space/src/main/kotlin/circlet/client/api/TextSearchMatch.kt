package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A match of a search in a file: its line, and its start and end offsets in the line.
 */
@ApiSerializable
data class TextSearchMatch(val line: Int, val start: Int, val end: Int)
