package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * An IDE connected to the user's session: the [connectionId] requests go to, the IDE's name ([ide]) and [version],
 * and the parts of its state it has set, by their keys ([state]; see [getState]).
 */
@ApiSerializable
class ConnectedIde(
    val connectionId: String,
    val ide: String,
    val version: String,
    val state: Map<String, IdeStatePart> = emptyMap()
)
