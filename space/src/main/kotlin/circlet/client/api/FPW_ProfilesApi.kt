package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The profiles of a followed-page widget, as the service returns it.
 */
@ApiSerializable
class FPW_ProfilesApi
