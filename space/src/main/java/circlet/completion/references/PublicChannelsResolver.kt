/*
 * Resolves "#name" mentions by asking the server for a shared channel with that name. resolve
 * looks up each "#"-prefixed mention and maps all others to null. findByOnServer accepts a channel
 * only when its content is shared and its access is public, and points the mention at that
 * channel's chat. tryResolve never resolves anything, and ready starts as true.
 */
package circlet.completion.references

import circlet.client.M2Ex
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.M2ChannelContact
import circlet.client.api.Navigator
import circlet.client.api.impl.m2
import circlet.common.mentions.ChannelPatternResolver
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.platform.api.KOption
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import runtime.reactive.Property
import runtime.reactive.mutableProperty

class PublicChannelsResolver(val workspace: Workspace, val loadFully: Boolean) : ChannelPatternResolver {

    override val ready: Property<Boolean> = mutableProperty(true)

    /**
     * Duplicate mentions collapse into one key, which keeps the value from the later lookup.
     */
    override suspend fun resolve(context: MentionsContext?, mentions: List<String>): Map<String, MentionData?> =
        mentions.associateWith { mention ->
            if (mention.startsWith("#")) findByOnServer(mention.removePrefix("#")) else null
        }

    override fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData> = KOption.none

    private suspend fun findByOnServer(channelName: String): MentionData? {
        // A missing channel or an unresolvable record ends the lookup with null.
        val ref = M2Ex(workspace.client.api.m2()).findSharedChannel(channelName) ?: return null
        val contact: M2ChannelRecord = ref.resolve() ?: return null
        val content = (contact.channel.ext as? M2SharedChannelContent)
        return if (content == null || content.access != M2.Access.Public) null
        else data(channelName, contact.channel)
    }

    private fun data(channelName: String, contact: M2ChannelContact): MentionData {
        return ChannelMentionData("#${channelName}", Navigator.im.chat(contact.key))
    }
}
