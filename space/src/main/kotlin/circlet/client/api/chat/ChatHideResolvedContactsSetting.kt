package circlet.client.api.chat

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether the chat list hides resolved contacts.
 */
@ApiSerializable
class ChatHideResolvedContactsSetting
