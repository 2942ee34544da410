package circlet.m2.contacts.type

import circlet.client.api.ProfileIdentifier
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.profiles
import circlet.m2.contacts.ChatContactResolver
import circlet.m2.contacts2.optimisticProfileContact
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

/**
 * Finds the direct chat with a member by its key (`user/<username>`, see [profileContactKey]): the member is looked
 * up by username and their contact made on the client, to be used before the server has a channel for it.
 */
class M2ContactProfileResolver(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val offlineFirstClient: Boolean,
    val me: String,
    val preferredLanguage: String?
) : ChatContactResolver {
    override suspend fun findByKey(key: String): ChatContactRecord? {
        val username = key.removePrefix(PREFIX).takeIf { key.startsWith(PREFIX) && it.isNotEmpty() } ?: return null
        val profile = client.api.profiles().findProfile(ProfileIdentifier.Username(username)) ?: return null
        return profile.optimisticProfileContact(me)
    }

    private companion object {
        const val PREFIX = "user/"
    }
}
