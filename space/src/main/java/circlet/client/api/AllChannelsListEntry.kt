/*
 * A serializable API record for one channel, holding its identity, description, access, icon,
 * creation time, subscriber count and the caller's subscribed and archived state.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * The last two fields are nullable and carry an Inbox flag annotation from M2.Flags.
 */
@ApiSerializable
public data class AllChannelsListEntry(
    val channelId: String,
    val name: String,
    val description: String,
    val access: M2.Access,
    val icon: String?,
    val created: KotlinXDateTime,
    val subscribers: Int,
    val subscribed: Boolean,
    val archived: Boolean,
    @property:ApiFlagAnnotation(M2.Flags.Inbox::class) val totalMessages: Int?,
    @property:ApiFlagAnnotation(M2.Flags.Inbox::class) val lastMessageTime: KotlinXDateTime?,
)
