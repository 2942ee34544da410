package circlet.m2.contacts.type

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.ApplicationsProxy
import circlet.m2.contacts.ChatContactResolver
import circlet.m2.contacts2.optimisticAppContact
import circlet.platform.client.ApiDecorator
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

/**
 * Finds the chat with an application by its key (`app/<id>`, see [applicationContactKey]): the application is
 * looked up by id and its contact made on the client, to be used before the server has a channel for it.
 */
class M2ContactApplicationResolver(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val offlineFirstClient: Boolean,
    val me: String
) : ChatContactResolver {
    override suspend fun findByKey(key: String): ChatContactRecord? {
        val id = key.removePrefix(PREFIX).takeIf { key.startsWith(PREFIX) && it.isNotEmpty() } ?: return null
        val app = ApplicationsProxy(client.api, ApiDecorator.noop()).getAppById(ApplicationIdentifier.Id(id))
        return app.optimisticAppContact(me)
    }

    private companion object {
        const val PREFIX = "app/"
    }
}
