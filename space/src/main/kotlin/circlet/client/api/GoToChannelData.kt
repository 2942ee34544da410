package circlet.client.api

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to channel data, as the service sends it: the channel's contact ([ref]) and its bridge record ([bridgeRef]),
 * when the member has one.
 */
@ApiSerializable
data class GoToChannelData(val ref: Ref<ChatContactRecord>, val bridgeRef: Ref<ChatContactBridgeRecord>? = null)
