package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether a domain can be the organization's.
 */
@ApiSerializable
class CDomainStatus
