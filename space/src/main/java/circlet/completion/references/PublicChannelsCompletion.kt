/*
 * Converts channel mentions between the server form [\#name](location) and the plain #name text
 * shown while editing, and drives the '#' completion popup. editable rewrites each mention and
 * records its range in the shorter text. parse turns the same matches into mention data. data
 * builds mention data from a picked popup item that carries a location. Candidates come from
 * recent public channels for the current user plus a channel search.
 */
package circlet.completion.references

import circlet.client.api.GoToChannelsQuerySettings
import circlet.common.mentions.MentionData
import circlet.completion.Completion
import circlet.completion.UnwrappedMessage
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.m2.channel.M2ChannelVm
import circlet.m2.contacts.sources.searchM2ChannelSource
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.routing.Location

data class PublicChannelsCompletion(val workspace: Workspace) : Completion {

    override val trigger = '#'

    override fun editable(serverText: String): UnwrappedMessage {
        val result = ArrayList<IntRange>()
        var cumulativeLength = 0
        // Each match shortens the text, so a mention's client start is its server start minus all
        // characters removed before it; e.g. "[\#ab](x)" is 9 characters, becomes "#ab", and
        // shifts every later mention left by 6.
        val clientview = REFS_RESOLVER_RE.replace(serverText) { m ->
            val replace = "#${m.groupValues[1]}"
            result += IntRange(m.range.first - cumulativeLength, m.range.first - cumulativeLength + replace.length)
            cumulativeLength += m.range.last - m.range.first - replace.length + 1
            replace
        }
        return UnwrappedMessage(clientview, result)
    }

    override fun parse(serverText: String): List<MentionData> =
        REFS_RESOLVER_RE.findAll(serverText)
                .map { m -> ChannelMentionData("#${m.groupValues[1]}", Location(m.groupValues[2])) }
                .toList()

    override fun data(gotoItem: GotoItem): MentionData? {
        val details = gotoItem.details
        if (details is GotoItemDetailsWithLocation) {
            val location = details.location ?: return null
            return ChannelMentionData("#${gotoItem.text}", location)
        }
        return null
    }

    /**
     * The trigger must come first and the rest may hold only letters, digits, underscore, hyphen
     * or space; a bare "#" also qualifies.
     */
    override fun showPopup(word: String, offset: Int?): Boolean =
        word[0] == this.trigger && word.substring(1).all(channel_name_symbols::contains)

    override fun clean(word: String): String = word.substring(1)

    override fun sources(lifetime: Lifetime, channel: M2ChannelVm?): List<BatchSourceProvider<GotoItem, *>> =
        listOf(
            RecentPublicChannelsArenaSource(lifetime, workspace, workspace.meID),
            searchM2ChannelSource(lifetime, workspace, GoToChannelsQuerySettings(true, true, true))
        )

    companion object {
        // Group 1 captures the channel name, group 2 the location text.
        val REFS_RESOLVER_RE = Regex("(?:\\[\\\\#(.*?)\\]\\((.*?))\\)")
        val channel_name_symbols = ('0'..'9') + ('a'..'z') + ('A'..'Z') + listOf('_', '-', ' ')
    }
}
