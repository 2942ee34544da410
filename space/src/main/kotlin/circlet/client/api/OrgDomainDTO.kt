package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A domain of the organization.
 */
@ApiSerializable
class OrgDomainDTO
