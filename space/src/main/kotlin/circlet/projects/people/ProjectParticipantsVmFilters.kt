package circlet.projects.people

import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.MutableProperty

/**
 * The role filters of a project's people list: the project, the role filters with their totals and
 * tags, and the tag the list is filtered by (null: all participants).
 */
interface ProjectParticipantsVmFilters {
    val projectComplete: PR_ProjectComplete
    val project: PR_Project
    /**
     * Null shows all participants; otherwise only those holding this tag are shown.
     */
    val participantTagFilter: MutableProperty<ProjectParticipantTag?>
    val allRoleFilters: LifetimedLoadingProperty<List<ProjectPeopleFilter>>
    val allRoleFilterTags: LifetimedLoadingProperty<List<ProjectParticipantTag>>
}
