package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * The container of a dev environment template.
 */
@ApiSerializable
data class RdDevContainer(
    val image: RdDevContainerImage,
    val dockerfile: String?
)
