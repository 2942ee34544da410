package circlet.m2.contacts2

import circlet.client.api.chat.ChatHideResolvedContactsSetting

/**
 * For which groups and channel types the contact lists hide resolved contacts; [ready] once the
 * member's chat settings have been read.
 */
data class HideResolvedContactsSettings(
    val hideResolvedContacts: List<ChatHideResolvedContactsSetting> = emptyList(),
    val ready: Boolean = false
)
