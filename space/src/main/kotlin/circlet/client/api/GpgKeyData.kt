package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A GPG public key of a member or an application.
 */
@ApiSerializable
class GpgKeyData
