/*
 * Builds the goto search sources used on mobile. It starts with profile sources for any org
 * relation. It then adds team sources when the inbox is enabled, or else a channel search and a
 * recent-chats source. The list is built once at construction, and sources(matcher, lifetime)
 * wraps each provider with the given matcher and lifetime.
 */
package circlet.gotoEverything

import circlet.batchSource.BatchSourceOverProvider
import circlet.client.api.GoToChannelsQuerySettings
import circlet.client.api.ProfileOrgRelation
import circlet.gotoEverything.providers.teamSources
import circlet.gotoEverything.providers.gotoProfile.profileSources
import circlet.m2.contacts.gotoEverything.GotoRecentChatsSourceOverArena
import circlet.m2.contacts.sources.searchM2ChannelSource
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime

import runtime.batchSource.BatchSourceProvider
import runtime.matchers.PatternMatcher

class GotoMobileSources(lifetime: Lifetime, workspace: Workspace) {
    val sources: List<BatchSourceProvider<GotoItem, out Comparable<*>>> =
        profileSources(workspace, ProfileOrgRelation.ANY) + if (workspace.chatVm.contactList.inboxEnabled.value) {
            teamSources(workspace)
        } else {
            listOf(
                searchM2ChannelSource(lifetime, workspace, GoToChannelsQuerySettings(false)),
                GotoRecentChatsSourceOverArena(lifetime, workspace, null, null, userStatusBadgeCache = workspace.userStatusBadgeCache)
            )
        }

    fun sources(matcher: PatternMatcher, contextLifetime: Lifetime) = sources.map {
        BatchSourceOverProvider(it, matcher, contextLifetime)
    }
}
