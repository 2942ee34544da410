/*
 * Turns the loaded notification scheme DTO into a list of ChatNotificationSchemeVM, passing
 * loading and failure states through and reading each group's current values from the profile
 * settings. It runs as the body of a derived reactive value, so every read through live becomes a
 * dependency of the result.
 */
package circlet.settings

import circlet.client.api.BooleanSettingDTO
import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatGroupNotificationDefaultsSetting
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.SettingField
import circlet.settings.ChatNotificationSchemeCache.ChatNotificationSchemeVM
import runtime.reactive.LoadingValue
import runtime.reactive.XTrackableLifetimed

internal class ChatNotificationSchemeCacheSchemeClosure2x1(
    private val cache: ChatNotificationSchemeCache
) : (XTrackableLifetimed) -> LoadingValue<List<ChatNotificationSchemeVM>?> {
    override fun invoke(derived: XTrackableLifetimed): LoadingValue<List<ChatNotificationSchemeVM>?> = with(derived) {
        // Failure keeps the original error and Loading stays Loading; only Loaded is mapped.
        when (val loadingDto = cache.schemeDTO.live) {
            is LoadingValue.Failure -> LoadingValue.Failure(loadingDto.error)
            is LoadingValue.Loading -> LoadingValue.Loading
            is LoadingValue.Loaded -> {
                // A null DTO or a null group list gives Loaded(null) rather than an empty list.
                // The notification level setting is always built, falling back to UnreadIndicator
                // with the other two defaults null.
                val list = loadingDto.value?.notificationGroupSchemes?.map { scheme ->
                    val notificationDefaultsSetting = SettingField(scheme.notificationLevelSetting,
                        ChatGroupNotificationDefaultsSetting(ChatGroupNotificationDefaults(ChatNotificationLevel.UnreadIndicator, null, null)), ::ChatGroupNotificationDefaultsSetting
                    )

                    // An optional setting gets a SettingField, defaulting to false, only when the
                    // scheme supplies its location; otherwise the field and the value read from it
                    // stay null.
                    val notifyAboutThreadsSetting = scheme.notifyAboutThreadsSetting?.let { loc ->
                        SettingField(
                            loc,
                            BooleanSettingDTO(false),
                            ::BooleanSettingDTO
                        )
                    }

                    // Same rule as for threads: with no location there is neither an email setting
                    // field nor an emailsEnabled value.
                    val enableEmailNotificationSetting = scheme.enableEmailNotificationSetting?.let { loc ->
                        SettingField(
                            loc,
                            BooleanSettingDTO(false),
                            ::BooleanSettingDTO
                        )
                    }

                    // Current values come from profileSettingsVM via live, so a change to any of
                    // them recomputes the list; a null supportsPerContactEmailSettings or hidden
                    // counts as false.
                    ChatNotificationSchemeVM(
                        scheme.groupId,
                        scheme.groupName,
                        cache.profileSettingsVM.getProperty(notificationDefaultsSetting).live,
                        enableEmailNotificationSetting?.let { cache.profileSettingsVM.getProperty(it).live },
                        scheme.supportsSubscribeToAllThreads,
                        scheme.supportsPerContactEmailSettings ?: false,
                        notificationDefaultsSetting,
                        enableEmailNotificationSetting,
                        notifyAboutThreadsSetting,
                        notifyAboutThreadsSetting?.let { cache.profileSettingsVM.getProperty(it).live },
                        scheme.matchingChannelTypes,
                        scheme.alwaysSubscribedChannelTypes,
                        scheme.hidden == true
                    )
                }
                LoadingValue.Loaded(list)
            }
        }
    }

}
