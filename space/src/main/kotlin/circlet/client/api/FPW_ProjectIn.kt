package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The project of a followed-page widget that a member sets.
 */
@ApiSerializable
class FPW_ProjectIn
