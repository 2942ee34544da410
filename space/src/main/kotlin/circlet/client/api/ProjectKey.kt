package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The short key of a project, e.g. "ABC".
 */
@ApiSerializable
data class ProjectKey(val key: String) {
    val identifier: ProjectIdentifier.Key get() = ProjectIdentifier.Key(key)
}
