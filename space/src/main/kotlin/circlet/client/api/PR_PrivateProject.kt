package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A restricted project that the user may ask access to, known by its key.
 */
@ApiSerializable
data class PR_PrivateProject(val key: ProjectKey)
