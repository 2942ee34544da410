package circlet.star

import circlet.client.api.impl.star
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nestedOrTerminated

// Subscribes to the members of starred teams, stores the initial value and returns the update channel.
internal class StarVmClosure2x1(private val starVm: StarVm) : suspend (LifetimeSource) -> ReceiveChannel<List<String>> {
    override suspend fun invoke(l: LifetimeSource): ReceiveChannel<List<String>> {
        // The nested lifetime bounds the subscription; if the parent is already terminated, the
        // subscription is created on a terminated lifetime.
        val source = l.nestedOrTerminated()

        val starredTeamMembersChannel = starVm.client.api.star().membersOfStarredTeamsAndSubteams(source)

        // The initial snapshot is stored before the channel is returned, so later updates never
        // get overwritten by it; duplicate ids collapse into one.
        starVm.starredTeamMembers.value = starredTeamMembersChannel.initial.toSet()
        starVm.starredTeamMembersReady.value = true

        return starredTeamMembersChannel.channel
    }
}
