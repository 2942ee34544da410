package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A container the member may not open: its kind and id, when the service tells them.
 */
@ApiSerializable
data class InaccessibleContainerInfo(
    val containerType: String?,
    val containerId: String?
)
