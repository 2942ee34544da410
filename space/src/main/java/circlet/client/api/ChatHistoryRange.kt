/*
 * Serializable result for a slice of chat history: channel item references, an optional reference
 * to the first message after the limit, and two nullable flags marked obsolete_v2024_1.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

@ApiSerializable
data class ChatHistoryRange(
    val messages: List<Ref<ChannelItemRecord>>,
    val firstAfterLimitMessage: Ref<ChannelItemRecord>?,
    @ApiFlagAnnotation(CommonFlags.obsolete_v2024_1::class)
    val hasOlderMessages: Boolean?,
    @ApiFlagAnnotation(CommonFlags.obsolete_v2024_1::class)
    val hasNewerMessages: Boolean?
)
