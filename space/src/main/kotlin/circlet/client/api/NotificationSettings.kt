package circlet.client.api

import circlet.platform.api.Api

/**
 * The notification settings service; old-style profile settings are altered through it on
 * servers without profile settings.
 */
interface NotificationSettings : Api {
    /**
     * The setting carries its own selector, so only the profile is passed alongside it. Old-style
     * settings go through here on servers without profile settings.
     */
    suspend fun alterSetting(profile: String, setting: ObsoleteSetting)

    /**
     * The notification defaults of a channel of the type with this prefix (of the thread on a message, in [context]).
     */
    suspend fun notificationDefaults(channelType: String, context: NotificationDefaultsContext): ChannelSpecificDefaults?

    /**
     * Changes the user's preferences for the channel; a null argument leaves its preference as it is.
     */
    suspend fun alterChannelPreferences2(
        channelId: String,
        subscribed: Boolean? = null,
        push: Boolean? = null,
        email: Boolean? = null,
        filter: NotificationFilter? = null,
        threadsSubscribed: Boolean? = null
    )
}
