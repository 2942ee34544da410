package circlet.rd.api.ide.versions

import circlet.platform.api.serialization.ApiSerializable

/**
 * The IDE version a user chose.
 */
@ApiSerializable
data class PreferredIdeVersion(
    val build: String?,
    val quality: String?
)
