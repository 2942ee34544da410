package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A restricted project that the user may ask access to.
 */
@ApiSerializable
class PR_PrivateProject
