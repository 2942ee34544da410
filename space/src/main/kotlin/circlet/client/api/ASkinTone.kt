package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The skin tone setting, as the service sends it.
 */
@ApiSerializable
class ASkinTone
