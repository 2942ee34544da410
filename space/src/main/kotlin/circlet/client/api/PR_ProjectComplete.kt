package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A project with all that its screens show of it: the answer of the projects' service for one project.
 */
@ApiSerializable
class PR_ProjectComplete
