package circlet.client.api.support

import circlet.platform.api.serialization.ApiSerializable

/**
 * The profile the support team signs in with.
 */
@ApiSerializable
class SupportProfileDTO
