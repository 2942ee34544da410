package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The pinned items of one project feature, as a project's default pins are set.
 */
@ApiSerializable
class ProjectFeaturePinsIn
