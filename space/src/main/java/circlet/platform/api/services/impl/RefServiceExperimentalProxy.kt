/*
 * Builds a JSON payload from the given ref requests and optional skipped arenas, sends it through
 * the ApiService as RefServiceExperimental.resolveRecordsWithEtags, and parses the reply into a
 * list of responses. Both building the payload and making the call run inside the decorator's
 * decorateApiCall. The init block registers a version string with the service when the proxy is
 * constructed.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.services.RefServiceExperimental
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.ResolveRefsResponse
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class RefServiceExperimentalProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) : RefServiceExperimental {
    init {
        __service.registerVersion("RefServiceExperimental", "1523ddd2f778391f3edc934c2db02c6b11c82f6b")
    }

    @Suppress("BooleanLiteralArgument")
    override suspend fun resolveRecordsWithEtags(
        refs: List<ResolveRefRequest>,
        skippedArenas: List<String>?,
    ): List<ResolveRefsResponse> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "refs".putArray {
                    // Each request is serialized through the service's registry in input order,
                    // and an empty list sends an empty array.
                    refs.forEach {
                        pushValue {
                            value {
                                jsonify_ResolveRefRequest(it, this, __service.registry)
                            }
                        }
                    }
                }
                // A null skippedArenas leaves the key out entirely, while an empty list still
                // sends an empty array.
                skippedArenas?.let { skippedArenas ->
                    "skippedArenas".putArray {
                        skippedArenas.forEach {
                            push(it)
                        }
                    }
                }
            })
            __service.makeCallNotNull(
                "RefServiceExperimental", "resolveRecordsWithEtags",
                _payload,
                plainCall = true
            ) { json, context -> parse_List_ResolveRefsResponse(json, context) }
        }
    }
}
