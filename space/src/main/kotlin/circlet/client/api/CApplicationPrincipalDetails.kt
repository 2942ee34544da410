package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * C application principal details, as the service sends it.
 */
@ApiSerializable
class CApplicationPrincipalDetails
