package circlet.settings

import circlet.client.api.NotificationFilter
import runtime.reactive.ActionState
import runtime.reactive.Property

/**
 * A channel's notification settings: the settings' view model itself ([SettingsVM]) or a stand-in with the defaults
 * that makes it on the first change ([LazySettingsVM]). A setting left null in [alterSetting] stays as it is.
 */
interface ISettingsVM {
    val channelId: String?
    val ready: Property<Boolean>
    val preferences: Property<SettingsVM.ChannelPreferencesOrDefaults>
    val saved: Property<ActionState?>

    /**
     * The settings' view model itself, made first where this is a stand-in.
     */
    val materialized: SettingsVM

    /**
     * Call with named arguments for just the fields to change; the rest default to null and stay
     * as they are.
     */
    fun alterSetting(
        subscribed: Boolean? = null,
        filter: NotificationFilter? = null,
        email: Boolean? = null,
        push: Boolean? = null,
        threadSubscribed: Boolean? = null
    )
}
