package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's chat settings: the one record of the member's chat settings arena. The contact list's settings
 * (collapsed pinned or all contacts, hidden tab labels, the groups' hidden resolved contacts) are read when given.
 */
@ApiSerializable
data class ChatSettingsRecord(
    val hideOfflineContacts: Boolean,
    val messagesOrder: String?,
    val showPreviews: Boolean,
    val defaultNotifications: String?,
    val sendMessageShortcut: String?,
    val timestampFormat: String?,
    val language: String?,
    val collapsePinned: Boolean = false,
    val collapseAll: Boolean? = null,
    val hideTabLabels: Boolean = true,
    val hideResolvedContacts2: List<ChatHideResolvedContactsSetting>? = null
) : ARecord {
    /**
     * Id and arena id are both the arena prefix, matching ChatSettingsArena.ref, so a member has
     * only one settings record.
     */
    override val id: String get() = ChatSettingsArena.prefix
    /**
     * Settings are never archived, and never carry a temporary id.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = ChatSettingsArena.prefix
    override val temporaryId: String? get() = null
}
