package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An SSH public key of a member or an application.
 */
@ApiSerializable
class SshKeyData
