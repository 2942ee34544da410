package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A project with all that its screens show of it: the answer of the projects' service for one project.
 */
@ApiSerializable
class PR_ProjectComplete(val permissions: PR_ProjectRights = PR_ProjectRights(emptyList()))

/**
 * The rights that the user has in a project.
 */
class PR_ProjectRights(val rights: List<DTO_Right>)
