package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A domain of the organization: its [orgUrl] and [domain]; an old alias has the time it expires at.
 */
@ApiSerializable
class OrgDomainDTO(val orgUrl: String, val domain: String, val expireAt: KDateTime?)
