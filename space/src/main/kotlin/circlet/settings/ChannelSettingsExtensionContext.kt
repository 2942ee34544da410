package circlet.settings

import libraries.coroutines.extra.Lifetime

/**
 * What a channel settings' extension builds its variants for: the channel's [settings] and its [type]'s prefix,
 * in the settings' [lifetime].
 */
data class ChannelSettingsExtensionContext(
    val lifetime: Lifetime,
    val settings: SettingsVM,
    val type: String
)
