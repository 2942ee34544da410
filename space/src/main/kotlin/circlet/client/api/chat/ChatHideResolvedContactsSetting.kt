package circlet.client.api.chat

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether the chat list hides resolved contacts: in the group [groupId], those of the [channelTypes].
 */
@ApiSerializable
data class ChatHideResolvedContactsSetting(val groupId: String, val channelTypes: List<String>)
