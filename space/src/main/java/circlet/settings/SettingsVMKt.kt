/*
 * Holds shared settings helpers: a logger, the channel-settings extension point with its default
 * extension, and a function that loads a channel record by id. The default extension always offers
 * standard notification options. It adds thread-subscription options only for shared or
 * conversation channels.
 */
package circlet.settings

import circlet.client.api.ChannelTypeConversation
import circlet.client.api.ChannelTypeShared
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrFetch
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer

import libraries.priratia.KLoggers

internal val settingsVmLog = KLoggers.logger("chat/SettingsVM")

val ChannelSettingsEP: ExtensionPoint<ChannelSettingsExtension> by ExtensionsContainer.createEP<ChannelSettingsExtension>("Chat.Channel.Settings") {
    register(object : ChannelSettingsExtension {
        override val extensionId: String get() = "Chat.Channel.Settings.Default"

        override suspend fun createVariants(context: ChannelSettingsExtensionContext): List<VariantModel<*>> {
            // listOfNotNull drops the thread option when the context type matches neither prefix,
            // so other channel types get a single variant.
            return listOfNotNull(
                ChannelSettingsExtension.standardNotificationOptions(context.lifetime, context.settings),
                context.takeIf { it.type == ChannelTypeShared().prefix() || it.type == ChannelTypeConversation().prefix() }
                    ?.let {
                        ChannelSettingsExtension.threadsSubscribedOptions(it.lifetime, it.settings)
                    }
            )
        }
    })
}

suspend fun createChannel(client: KCircletClient, channelId: String): Ref<M2ChannelRecord> {
    // The ref key is the channel id prefixed with m2-record_, so id abc gives m2-record_abc.
    // resolveOrFetch is awaited so that the record is loaded before the ref is returned.
    val ref = Ref<M2ChannelRecord>(channelId, "m2-record_$channelId", client.arena)
    ref.resolveOrFetch()
    return ref
}

private fun ChatContactRecord.messageId(): String? {
    return (details as? ChatContactDetails.Thread)?.message?.id
}
