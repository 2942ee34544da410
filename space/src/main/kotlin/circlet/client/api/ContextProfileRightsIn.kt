package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The profiles and permission context whose rights the permission checker is asked for.
 */
@ApiSerializable
class ContextProfileRightsIn
