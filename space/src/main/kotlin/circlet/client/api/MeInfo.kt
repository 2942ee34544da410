package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What the server tells the signed-in user about their account.
 */
@ApiSerializable
class MeInfo
