package circlet.rd.api.ide.versions

import circlet.platform.api.serialization.ApiSerializable

/**
 * The release quality of an IDE version.
 */
@ApiSerializable
data class IdeVersionQuality(
    val id: String,
    val name: String
)
