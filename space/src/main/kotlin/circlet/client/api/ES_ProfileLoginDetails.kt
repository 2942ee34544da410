package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a login of a profile.
 */
@ApiSerializable
class ES_ProfileLoginDetails
