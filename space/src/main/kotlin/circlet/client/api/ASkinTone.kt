package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A skin tone, as the service sends it.
 */
@ApiSerializable
class ASkinTone
