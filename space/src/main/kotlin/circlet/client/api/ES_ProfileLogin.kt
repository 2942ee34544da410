package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A login of a profile in an authentication module.
 */
@ApiSerializable
class ES_ProfileLogin
