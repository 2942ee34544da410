package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A profile setting whose value is a group's notification defaults.
 */
@ApiSerializable
data class ChatGroupNotificationDefaultsSetting(override val value: ChatGroupNotificationDefaults) : SettingGeneric<ChatGroupNotificationDefaults>()
