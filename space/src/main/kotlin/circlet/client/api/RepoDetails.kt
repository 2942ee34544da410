package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a repository of a project.
 */
@ApiSerializable
class RepoDetails
