package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The default login details of a profile.
 */
@ApiSerializable
class ES_DefaultProfileLoginDetails
