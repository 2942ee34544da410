package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A repository together with its project.
 */
@ApiSerializable
class RepositoryInProject
