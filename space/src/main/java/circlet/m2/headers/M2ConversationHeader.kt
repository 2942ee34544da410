/*
 * Converts a conversation into a private channel and returns the channel ref once the client sees
 * the change. After the server call, it suspends until the channel record's contact extension is
 * M2SharedChannelContent. It then loads the contact record for me, so callers can read it as soon
 * as the ref is returned.
 */
package circlet.m2.headers

import circlet.client.M2Ex
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.impl.m2
import circlet.m2.contacts2.contactRecordRef
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolveOrFetchOrNull
import libraries.coroutines.extra.Lifetime
import runtime.reactive.awaitTrue
import runtime.reactive.property.map

suspend fun convertConversationToChannel(
    me: String,
    client: KCircletClient,
    lifetime: Lifetime,
    channelId: String,
    channelName: String
): Ref<M2ChannelRecord> {
    val ex = M2Ex(client.api.m2())
    val channelRef = ex.convertConversationToPrivateChannel(channelId, channelName)
    // Wait until the record reflects the conversion to a shared channel
    lifetime.map(channelRef.property()) { rec -> rec.contact.ext is M2SharedChannelContent }.awaitTrue(lifetime)
    channelRef.contactRecordRef(me, client.arena).resolveOrFetchOrNull()
    return channelRef
}
