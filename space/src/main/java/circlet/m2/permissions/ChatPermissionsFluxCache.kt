/*
 * Keeps one shared permissions flux per key and refreshes a cached flux when an API call fails
 * with a security error naming a channel. cachedFlux records which key each channel id maps to,
 * then gets or creates the flux in a lifetime-scoped map and registers the caller's visibility on
 * it. The decorator installed at construction catches RpcException, pulls a channel id from the
 * message, finds the flux through channelIdToKey and refreshes it. Only channels already passed to
 * cachedFlux can be refreshed this way.
 */
package circlet.m2.permissions

import circlet.client.api.impl.M2ApiDecorators
import circlet.m2.channel.ChannelVisibility
import circlet.platform.client.ApiDecorator
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.RpcException
import runtime.utils.LifetimedValueMap

class ChatPermissionsFluxCache(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val client: KCircletClient
) : Lifetimed {
    private val fluxes = LifetimedValueMap<String, ChatPermissionsFluxReal>(lifetime)
    private val persistence = ChatPermissionsPersistenceSupport(client, lifetime, 50)

    /**
     * Captures the alphanumeric id from text such as "(ID=abc123)" inside a security error
     * message; group 1 is the channel id.
     */
    private val channelIdPattern = """\(ID=([a-zA-Z0-9]+)\)""".toRegex()
    /**
     * Holds the last key given for each channel id; a later call with another grouping key
     * overwrites it.
     */
    private val channelIdToKey = mutableMapOf<String, String>()

    init {
        // On security errors that mention a channel id, refresh that channel's cached permissions
        M2ApiDecorators.addDecorator(object : ApiDecorator {
            override suspend fun <T> decorateApiCall(apiCall: suspend () -> T): T {
                try {
                    return apiCall()
                } catch (ex: RpcException) {
                    ex.failure.securityError?.let { errorMessage ->
                        channelIdPattern.find(errorMessage)?.groupValues?.getOrNull(1)?.let { channelId ->
                            refreshPermissionsOnError(channelId)
                        }
                    }
                    // Rethrows after the refresh has been started, so the caller still sees the
                    // original failure.
                    throw ex
                }
            }
        })
    }

    private fun refreshPermissionsOnError(channelId: String) {
        val cacheKey = channelIdToKey[channelId] ?: return
        fluxes.values.find { it.cacheKey == cacheKey }?.refresh()
    }

    fun cachedFlux(
        lifetime: Lifetime,
        visibility: ChannelVisibility,
        channelId: String,
        channelType: String,
        permissionsGroupingKey: String?
    ): ChatPermissionsFlux {
        // Without a grouping key each channel id and type pair gets its own flux, for example
        // "c1_direct"; channels with the same grouping key share one flux.
        val key = permissionsGroupingKey ?: "${channelId}_$channelType"
        channelIdToKey[channelId] = key
        return fluxes.getOrPut(key, lifetime, factory = { _, lt ->
            ChatPermissionsFluxReal(lt, persistence, workspace, channelId, key)
        }).value.apply { addVisibilitySubscription(lifetime, visibility) }
    }
}
