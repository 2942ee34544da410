package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The team of a followed-page widget that a member sets.
 */
@ApiSerializable
class FPW_TeamIn
