/*
 * Models one project participant, either a member profile or a team, whose tags live in a shared
 * mutable property. editableTags watches that property for the given lifetime. It rejects any
 * change to an empty list by restoring the last accepted list and reporting a failure. Otherwise
 * it turns the difference between old and new lists into addTag and removeTag calls, which
 * subclasses override.
 */
package circlet.projects.people

import circlet.client.api.RoleDTO
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

abstract class ProjectParticipantVm(val sortedTags: MutableProperty<List<ProjectParticipantTag>>) {
    abstract val profile: TD_MemberProfile?
    abstract val team: TD_Team?
    open val state: Property<ItemState> = mutableProperty(ItemState.Default)

    /**
     * Uses the profile id when a profile is set, otherwise the team id; the team must then be
     * non-null.
     */
    val key: String
        get() = when {
            profile != null -> "profile:" + profile!!.id
            else -> "team:" + team!!.id
        }

    open fun addTag(tag: ProjectParticipantTag, vm: ProjectParticipantsVm) {}
    open fun removeTag(tag: ProjectParticipantTag, vm: ProjectParticipantsVm) {}

    fun editableTags(lifetime: Lifetime, roles: List<RoleDTO>, vm: ProjectParticipantsVm): ProjectParticipantsEditableTags {
        // Offered tags are Administrator first, then one custom role for each given role.
        val predefined =
            listOf(ProjectParticipantTag.Administrator) + roles.map { ProjectParticipantTag.CustomRole(it.roleId, it.name) }


        var lastGoodState = sortedTags.value
        sortedTags.forEachWithPrevious(lifetime) { prev, next ->
            // don't allow to delete last role. user can instead remove access by removing profile  from project
            if (next.isEmpty()) {
                // Writing the saved list back runs this handler again with a non-empty list.
                sortedTags.value = lastGoodState
                vm.handleFailure(Error("Each person must have at least one project role. To deny all access, remove this person from the project"))
                return@forEachWithPrevious
            }
            // When there is no previous value, no add or remove calls are made.
            if (prev == null) {
                return@forEachWithPrevious
            }
            lastGoodState = next

            // Set difference ignores order and duplicates, so [A, B] to [B, C] adds C and removes
            // A.
            val addedTags = next.toSet() - prev.toSet()
            addedTags.forEach { addTag(it, vm) }

            val removedTags = prev.toSet() - next.toSet()
            removedTags.forEach { removeTag(it, vm) }
        }
        return ProjectParticipantsEditableTags(predefined, sortedTags)
    }
}
