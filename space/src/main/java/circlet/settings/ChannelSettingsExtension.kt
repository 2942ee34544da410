/*
 * Builds the notification option groups shown in channel settings. Each group maps a SettingsVM's
 * preferences into a list of entries, and writes the clicked entry's value back through
 * alterSetting. Implementations supply an id and their variant models for a context. The companion
 * picks the id from the channel type and offers two ready-made groups, one for the message counter
 * and one for threads, each mapped for the given lifetime.
 */
package circlet.settings

import circlet.client.api.NotificationFilter
import libraries.coroutines.extra.Lifetime
import runtime.reactive.property.map

/**
 * A null extensionId or a null variant list from createVariants is allowed by the type.
 */
interface ChannelSettingsExtension {
    val extensionId: String?

    suspend fun createVariants(context: ChannelSettingsExtensionContext): List<VariantModel<*>>?

    companion object {
        // Only the "automation-job-feed" channel type gets its own id; every other type, including
        // unknown ones, falls back to the default id.
        fun getExtensionId(context: ChannelSettingsExtensionContext): String {
            return if (context.type == "automation-job-feed")
                "Chat.Channel.Settings.Automation.Job.Feed"
            else
                "Chat.Channel.Settings.Default"
        }

        fun standardNotificationOptions(lifetime: Lifetime, settings: SettingsVM): VariantModel<*> {
            // Both models derive isMuted from the same preferences, so muting greys out the
            // counter and thread options together.
            val isMuted = lifetime.map(settings.preferences) { it.filter == NotificationFilter.MUTE }
            val state = lifetime.map(settings.preferences) { prefs: SettingsVM.ChannelPreferencesOrDefaults ->
                listOf(
                    VariantEntry(
                        active = prefs.filter == NotificationFilter.ALL_MESSAGES || prefs.filter == NotificationFilter.MUTE,
                        title = "All messages",
                        description = "Unread messages in this channel are shown on the counter",
                        value = NotificationFilter.ALL_MESSAGES,
                    ),
                    VariantEntry(
                        active = prefs.filter == NotificationFilter.MENTIONS,
                        title = "Just mentions",
                        description = "Only messages that @mention your username are added to the counter",
                        value = NotificationFilter.MENTIONS,
                    ),
                )
            }
            return VariantModel(
                title = "Message counter",
                state = state,
                onClick = { settings.alterSetting(filter = it) },
                isMuted = isMuted,
            )
        }

        fun threadsSubscribedOptions(lifetime: Lifetime, settings: SettingsVM): VariantModel<*> {
            // Mute does not change which thread entry is active. It only marks this group as
            // muted.
            val isMuted = lifetime.map(settings.preferences) { it.filter == NotificationFilter.MUTE }
            val state = lifetime.map(settings.preferences) { prefs: SettingsVM.ChannelPreferencesOrDefaults ->
                listOf(
                    VariantEntry(
                        active = prefs.threadsSubscribed == true,
                        title = "All threads",
                        description = "Notify about messages in all threads in this channel",
                        value = true,
                    ),
                    VariantEntry(
                        active = prefs.threadsSubscribed != true,
                        title = "Threads I follow",
                        description = "Notify about messages in subscribed threads",
                        value = false,
                    ),
                )
            }
            return VariantModel(
                title = "Notify me about",
                state = state,
                onClick = { settings.alterSetting(threadSubscribed = it) },
                isMuted = isMuted,
            )
        }
    }
}
