package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The names under which an IDE is shown.
 */
@ApiSerializable
data class IdeNames(
    val shortName: String,
    val fullName: String,
    val backendFullName: String,
    val productCode: String,
    val isFleet: Boolean
)
