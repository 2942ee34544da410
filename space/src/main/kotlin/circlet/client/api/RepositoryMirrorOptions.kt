package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How a migrated repository keeps mirroring its remote.
 */
@ApiSerializable
class RepositoryMirrorOptions
