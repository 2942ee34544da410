package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * ES approved scope, as the service sends it.
 */
@ApiSerializable
class ES_ApprovedScope
