package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An IDE that dev environments can run.
 */
@ApiSerializable
data class IdeType(
    val id: String,
    val productCode: String,
    val names: IdeNames,
    val icon: String,
    val feed: String
)
