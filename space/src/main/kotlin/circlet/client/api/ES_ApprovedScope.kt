package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An approved authorization scope, as the service sends it.
 */
@ApiSerializable
class ES_ApprovedScope
