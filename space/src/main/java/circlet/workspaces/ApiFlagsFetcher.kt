/*
 * Keeps a workspace's API flags and server version as reactive properties. On creation it restores
 * flags cached in persistence. Then, each time the client reports Connected, it fetches both
 * values from the server and publishes them, retrying on transient errors, and caches the flags.
 * Fetching tries mobile.json first and turns to settings.json on any failure there.
 */
package circlet.workspaces

import circlet.client.api.impl.jsonify_ApiFlags
import circlet.client.api.impl.parse_ApiFlags
import circlet.client.api.impl.parse_MobileAppSettings
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.settings.ApiFlags
import circlet.platform.client.ConnectionStatus
import circlet.workspaces.flags as flagsOf
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.priratia.PriraTia
import runtime.RetryableRpcException
import runtime.Ui
import runtime.async.ExceptionHandler
import runtime.async.backoff
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.jsonElement
import runtime.json.jsonObjectNode
import runtime.json.stringValue
import runtime.net.XHRException
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.reactive.view

internal class ApiFlagsFetcher(val lifetime: Lifetime, val workspace: Workspace) {
    /**
     * Stays null until a cached or fetched ApiFlags is parsed. flagsOf turns that parsed object
     * into this map.
     */
    val flags: MutableProperty<Map<String, Set<Int>>?> = mutableProperty(null)
    val serverVersion: MutableProperty<String?> = mutableProperty(null)

    /**
     * The same key names both the substorage and the single entry stored inside it.
     */
    internal val storageKey = "api_flags"
    internal val persistence = workspace.client.persistence.substorage(storageKey)

    companion object : PriraTia()

    init {
        // Restore the last stored flags before the server is reached
        launch(lifetime, Ui) {
            // On first run nothing is stored, so the coroutine ends here and flags stay null until
            // a fetch succeeds.
            val json = persistence.getJson(storageKey) ?: return@launch
            flags.value = flagsOf(parse_ApiFlags(json, CallContextImpl(workspace.client.registry, workspace.client.arena)))
        }

        workspace.client.connectionStatus.view(lifetime) { lt, conn ->
            if (conn is ConnectionStatus.Connected)
                launch(lt, Ui) {
                    try {
                        // The handler returns true only for XHRException and
                        // RetryableRpcException, the errors treated here as transient.
                        backoff(exceptionHandler = ExceptionHandler { ex, _ ->
                            ex is XHRException || ex is RetryableRpcException
                        }) {
                            val (apiFlags, serverVersionValue) = fetchMobile()
                            // Flags are published even when apiFlags is null. Only non-null flags
                            // overwrite the cached copy.
                            flags.value = flagsOf(apiFlags)

                            apiFlags?.let {
                                persistence.putJson(storageKey, jsonObjectNode {
                                    jsonify_ApiFlags(it, this, ExtendableSerializationRegistry.global)
                                })
                            }

                            serverVersion.value = serverVersionValue
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is expected when the lifetime ends, so it is logged only at
                        // debug level.
                        logger.debug(e)
                    } catch (e: Throwable) {
                        // Any other failure that reaches this point is logged and not rethrown, so
                        // the properties keep their last values.
                        logger.error(e, "Cannot deserialize settings.json")
                    }
                }
        }
    }

    internal suspend fun fetchMobile(): Pair<ApiFlags?, String?> {
        return try {
            val mobile = parse_MobileAppSettings(workspace.http.get(workspace.server + "/mobile.json")
                .text.jsonElement(), CallContextImpl(workspace.client.registry, workspace.client.arena))
            mobile.flags to mobile.serverVersion
        } catch (th: Throwable) {
            // Any error, whether network or parsing, switches to settings.json. Errors from that
            // fallback go on to the backoff handler.
            fetchFallback()
        }
    }

    private suspend fun fetchFallback(): Pair<ApiFlags?, String?> {
        val jsonText = workspace.http.get(workspace.server + "/settings.json").text
        val settings = jsonText.jsonElement()

        // A missing "versions" key gives null flags rather than an error.
        val apiFlags = settings.asObject()["versions"]?.let { parse_ApiFlags(it, CallContextImpl(workspace.client.registry, workspace.client.arena)) }
        // Unlike the flags, a missing "serverVersion" throws here, and the whole attempt fails.
        val serverVersion = settings.asObject()["serverVersion"]!!.asValue().stringValue()
        return apiFlags to serverVersion
    }
}
