/*
 * Offers slash-triggered completion of commands in a channel whose contact is an application. The
 * popup opens only while the caret sits at the end of a word starting with '/'. The channel's
 * application is then resolved, and its id is passed to a CommandsSource. A picked item becomes
 * mention data keyed by its key.
 */
package circlet.completion.commands

import circlet.client.api.M2ChannelContentApplication
import circlet.common.mentions.MentionData
import circlet.completion.Completion
import circlet.completion.UnwrappedMessage
import circlet.gotoEverything.GotoItem
import circlet.m2.channel.M2ChannelVm
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.routing.Location

data class CommandsCompletion(val workspace: Workspace) : Completion {
    override val trigger: Char = '/'

    override fun editable(serverText: String): UnwrappedMessage {
        return UnwrappedMessage(serverText)
    }

    /**
     * For example, "/he" with offset 3 gives true, while offset 2 or a null offset gives false.
     */
    override fun showPopup(word: String, offset: Int?): Boolean =
            offset != null && offset == word.length && word.startsWith(trigger)

    /**
     * Strips '/' from both ends, so "/help/" becomes "help".
     */
    override fun clean(word: String): String =
            word.trim(trigger)

    override fun sources(lifetime: Lifetime, channel: M2ChannelVm?): List<BatchSourceProvider<GotoItem, Int>> {
        // A null channel, or a contact of any other type, yields no sources.
        val app = channel?.channel?.value?.contact?.ext as? M2ChannelContentApplication ?: return emptyList()
        val resolve = app.app.resolve()
        return listOf(CommandsSource(lifetime, workspace.client, resolve.id))
    }

    override fun data(gotoItem: GotoItem): MentionData? {
        if (gotoItem.details !is CommandDetails)
            return null

        // Items whose details are not CommandDetails give null.
        return MentionData(gotoItem.key, gotoItem.key, Location.empty)
    }
}
