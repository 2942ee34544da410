package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The metadata of an application connected ad hoc.
 */
@ApiSerializable
class AdHocConnectedAppMetadata
