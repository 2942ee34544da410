package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What the server tells about a repository of a project.
 */
@ApiSerializable
class PR_RepositoryInfo(val name: String)
