package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Chat group notification defaults setting, as the service sends it.
 */
@ApiSerializable
class ChatGroupNotificationDefaultsSetting
