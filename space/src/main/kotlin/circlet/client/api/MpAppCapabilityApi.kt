package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A capability of a marketplace application, as the service returns it.
 */
@ApiSerializable
class MpAppCapabilityApi
