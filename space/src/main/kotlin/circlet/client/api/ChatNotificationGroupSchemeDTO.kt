package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * One group of the chats' notification scheme: the profile settings that hold its defaults
 * (null where the group does not offer the option), what it supports and which channel types
 * belong to it.
 */
@ApiSerializable
class ChatNotificationGroupSchemeDTO(
    val groupId: String,
    val groupName: String,
    val notificationLevelSetting: String,
    val notifyAboutThreadsSetting: String?,
    val enableEmailNotificationSetting: String?,
    val supportsSubscribeToAllThreads: Boolean,
    val supportsPerContactEmailSettings: Boolean?,
    val matchingChannelTypes: List<String>,
    val alwaysSubscribedChannelTypes: List<String>,
    val hidden: Boolean?
)
