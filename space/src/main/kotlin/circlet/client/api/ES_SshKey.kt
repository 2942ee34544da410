package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An SSH key of an application.
 */
@ApiSerializable
class ES_SshKey
