package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.toExtensionRef

/**
 * A project with all that its screens show of it: the answer of the projects' service for one project, the project
 * and the user's rights in it.
 */
@ApiSerializable
class PR_ProjectComplete(val project: Ref<PR_Project>, val permissions: PR_ProjectRights = PR_ProjectRights(emptyList())) {
    /** The record of the project's repositories, which extends the project's record. */
    val repos: Ref<ProjectReposRecord> get() = project.toExtensionRef(ProjectReposRecord::class)
}

/**
 * The rights that the user has in a project.
 */
class PR_ProjectRights(val rights: List<DTO_Right>)
