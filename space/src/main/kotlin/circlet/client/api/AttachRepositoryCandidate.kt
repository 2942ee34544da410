package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A repository that can be attached to a project.
 */
@ApiSerializable
class AttachRepositoryCandidate
