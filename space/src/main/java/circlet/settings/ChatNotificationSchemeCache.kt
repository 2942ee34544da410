/*
 * Holds chat notification scheme state as reactive values: an enabled flag that follows the server
 * API flag for chat group notifications, plus two loading properties, one for the scheme DTO and
 * one for a list of ChatNotificationSchemeVM, each created lazily by a closure object that
 * receives this cache.
 */
package circlet.settings

import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatNotificationSchemeDTO
import circlet.client.api.M2
import circlet.client.api.SettingField
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.markAsLazy
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.derived

class ChatNotificationSchemeCache(
    override val lifetime: Lifetime,
    internal val client: KCircletClient,
    internal val profileSettingsVM: ProfileSettingsVM,
    internal val apiVersionsVm: ApiVersionsVm,
    private val featureFlagsVm: FeatureFlagsVm
) : Lifetimed {
    private val apiFlagEnabled: Property<Boolean> =
        apiVersionsVm.flagProperty(M2.Flags.ChatGroupNotifications)

    /**
     * Reading apiFlagEnabled with live makes it a dependency, so this value follows the flag as it
     * changes.
     */
    internal val featureEnabled: Property<Boolean> = derived {
        apiFlagEnabled.live
    }

    /**
     * Built on first access rather than at construction, and the closure gets the whole cache
     * instead of single fields.
     */
    internal val schemeDTO: LifetimedLoadingProperty<ChatNotificationSchemeDTO?> by lazy {
        markAsLazy(ChatNotificationSchemeCacheSpecialInlinedLazyVMClosure1x1(this))
    }

    val scheme: LoadingProperty<List<ChatNotificationSchemeVM>?> by lazy {
        markAsLazy(ChatNotificationSchemeCacheSpecialInlinedLazyVMClosure2x1(this))
    }

    /**
     * One notification group's scheme with its current setting values; an optional setting field
     * is null when the group offers no such setting, and its value field is then null too.
     */
    class ChatNotificationSchemeVM(
        val groupId: String,
        val groupName: String,
        val notificationDefaults: ChatGroupNotificationDefaults,
        val emailsEnabled: Boolean?,
        val supportsSubscribeToAllThreads: Boolean,
        val supportsPerContactEmailSettings: Boolean,
        val notificationDefaultsSetting: SettingField<ChatGroupNotificationDefaults>,
        val enableEmailNotificationSetting: SettingField<Boolean>?,
        val notifyAboutThreadsSetting: SettingField<Boolean>?,
        val notifyAboutThreads: Boolean?,
        val matchingChannelTypes: List<String>,
        val alwaysSubscribedChannelTypes: List<String>,
        val hidden: Boolean
    )
}
