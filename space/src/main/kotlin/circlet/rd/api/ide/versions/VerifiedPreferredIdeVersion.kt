package circlet.rd.api.ide.versions

import circlet.platform.api.serialization.ApiSerializable

/**
 * The IDE version a user chose, as the server found it.
 */
@ApiSerializable
data class VerifiedPreferredIdeVersion(
    val version: PreferredIdeVersion?,
    val available: Boolean
)
