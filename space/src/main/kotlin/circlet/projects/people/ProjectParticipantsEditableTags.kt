package circlet.projects.people

import runtime.reactive.MutableProperty

/**
 * The roles a participant can be given ([predefined]: administrator and the project's custom roles)
 * and the ones they hold, editable through [selected].
 */
class ProjectParticipantsEditableTags(
    val predefined: List<ProjectParticipantTag>,
    val selected: MutableProperty<List<ProjectParticipantTag>>
)
