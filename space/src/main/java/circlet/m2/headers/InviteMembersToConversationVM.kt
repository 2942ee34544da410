/*
 * Holds the member selection for a new conversation and the searchable list of people who can
 * still be invited. Any profiles passed in become GotoItems that seed the members property.
 * membersIds derives their profile ids, and model rebuilds a filtered list over the invite sources
 * from those ids, so people already chosen drop out of the candidates.
 */
package circlet.m2.headers

import circlet.batchSource.BatchSourceOverProvider
import circlet.client.api.Navigator
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fullname
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.m2.contacts.sources.channelInviteSources
import circlet.m2.contacts.type.profileContactKey
import circlet.m2.ui.ChatIcon
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batchSource.batchSourceAggregator
import runtime.batchSource.xFilteredListStateOnBatchSourceAggregator
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

internal class InviteMembersToConversationVM(lifetime: Lifetime, private val workspace: Workspace, initial: List<TD_MemberProfile>?) : Lifetimed by lifetime {
    val initialMembers: List<GotoItem>? = initial?.let { profiles ->
        profiles.map { profile: TD_MemberProfile ->
            GotoItem(
                profileContactKey(profile),
                33554432,
                profile.fullname(workspace.preferredLanguage.value),
                GotoProfile(profile, false),
                ChatIcon.Member(profile),
                location = Navigator.m.member(profile.username)
            )
        }
    }
    val members = mutableProperty(initialMembers ?: listOf())
    /**
     * Items whose details are not a GotoProfile are skipped, and a person selected twice appears
     * once because the result is a set.
     */
    val membersIds = map(members) { mlist ->
        mlist.mapNotNull { ((it.details as? GotoProfile)?.profile?.id) }.toSet()
    }
    /**
     * Each new set of ids yields a new filtered list state, scoped to this view model's lifetime.
     */
    val model = map(membersIds) { ids ->
        xFilteredListStateOnBatchSourceAggregator(this@InviteMembersToConversationVM.lifetime) { lt, nt ->
            // Members already in the list are hidden from the invite sources
            val sources = channelInviteSources(lt, workspace, null).map { source ->
                BatchSourceOverProvider(source, nt, lt) { gi: GotoItem ->
                    !ids.contains((gi.details as GotoProfile).profile.id)
                }
            }
            batchSourceAggregator(lt, 30, sources)
        }
    }
}
