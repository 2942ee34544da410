/*
 * Drives '@'-triggered mention completion in chat messages. Server text is turned into editable
 * plain text with mention ranges, or parsed into MentionData through mention_providers, which is
 * keyed by mention type. For the suggestion popup it builds a list of batch sources: profiles and
 * teams are always included. Predefined mentions, channel subscribers and recent channel authors
 * are added only when the given channel supplies the data each one needs.
 */
package circlet.completion.mentions

import circlet.client.api.ProfileOrgRelation
import circlet.client.api.chat.ChatContactRecord
import circlet.common.Mention
import circlet.common.mentions.MentionData
import circlet.completion.Completion
import circlet.completion.UnwrappedMessage
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.profileSources
import circlet.gotoEverything.providers.teamSources
import circlet.m2.channel.M2ChannelVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider

data class MentionsCompletion(val workspace: Workspace) : Completion {

    override val trigger: Char get() = '@'

    override fun editable(serverText: String): UnwrappedMessage =
        Mention.plainWithRanges(serverText).let { (text, ranges) -> UnwrappedMessage(text, ranges) }

    override fun parse(serverText: String): List<MentionData> {
        val result = mutableListOf<MentionData>()
        // The callback runs once per mention found in the text, and mentions with no provider for
        // their type are skipped. A provider that returns null is skipped too, so the result can
        // hold fewer entries than the text has mentions.
        Mention.process(serverText) { id, type, clientView1, clientView2, _ ->
            mention_providers[type]?.data(id, clientView1, clientView2)?.let { result.add(it) }
        }

        return result
    }


    /**
     * An empty word never opens the popup, which avoids indexing its first character.
     */
    override fun showPopup(word: String, offset: Int?) = word.isNotEmpty() && word[0] == '@'

    override fun clean(word: String) = word.substring(1)

    /**
     * Every provider is asked, and the first non-null answer in the map's value order wins.
     */
    override fun data(gotoItem: GotoItem): MentionData? = mention_providers.values.mapNotNull { it.data(gotoItem) }.firstOrNull()

    override fun sources(lifetime: Lifetime, channel: M2ChannelVm?): MutableList<BatchSourceProvider<GotoItem, *>> {

        val sources = mutableListOf<BatchSourceProvider<GotoItem, *>>()

        // With a null channel these three values are all null, so only the profile and team
        // sources are returned.
        val chatContext: ChatContactRecord? = channel?.contact?.value
        val channelId = channel?.channelId?.value

        val predefinedRef = channel?.contactInfo?.value
        sources.addAll(profileSources(workspace, ProfileOrgRelation.ANY))

        sources.addAll(teamSources(workspace))
        val predefinedMentions = predefinedRef?.predefinedMentions(workspace.client.arena)
        // The predefined source is added only when the contact info lists at least one predefined
        // mention.
        if (!predefinedMentions.isNullOrEmpty()) {
            val predefinedMentionsSource = PredefinedMentionsSource(
                lifetime,
                workspace.client,
                predefinedMentions
            )
            sources.add(predefinedMentionsSource)
        }

        if (chatContext != null) {
            val subscribers = M2ChannelSubscribersServerSource(
                lifetime,
                workspace.client,
                chatContext,
                workspace.preferredLanguage.value,
                workspace.me,
                workspace.userStatusBadgeCache
            )
            sources.add(subscribers)
        }
        // Recent authors need only the channel id, so chatContext may still be null when it is
        // passed here.
        if (channelId != null) {
            val authors = M2ChannelRecentAuthorsArenaSource(
                lifetime,
                workspace.client,
                chatContext,
                channelId,
                workspace.preferredLanguage.value,
                workspace.me,
                workspace.userStatusBadgeCache
            )
            sources.add(authors)
        }
        return sources
    }
}
