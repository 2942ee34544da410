/*
 * Implements RefService by turning each call into a remote request. The method's arguments are
 * built into a JsonObject and sent through ApiService.makeCallNotNull, under the service name
 * "RefService" and the method's own name. Every call runs inside ApiDecorator.decorateApiCall, so
 * whatever that decorator adds wraps the whole build-and-send step. A new result parser is created
 * for each call to turn the reply into the declared return type. The init block registers a
 * version string for the service once, when the proxy is constructed, so it happens before any
 * call can be made.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.RefService
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.ResolveRefsResponse
import circlet.platform.api.services.ResolvedRecords
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.jsonObjectNode

@Suppress("UNREACHABLE_CODE", "UNCHECKED_CAST", "functionName", "UNUSED_VARIABLE", "JoinDeclarationAndAssignment", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER")
internal class RefServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : RefService {
    init {
        // The version string is passed as-is, under the same service name that every call below
        // uses.
        __service.registerVersion("RefService", "f50ef7fa68a4a15090e5054b60d54bae496e14ad")
    }

    override suspend fun batchUpdates(requests: List<LoadArenaRequest>): List<ArenaResponse> {
        return __decorator.decorateApiCall {
            val _arg: JsonObject = jsonObjectNode {
                "requests".putArray {
                    for (i in requests) {
                        // Each request is serialized in list order using the service's registry,
                        // so the JSON array keeps the caller's order; an empty list sends an empty
                        // array.
                        pushValue { value { i.jsonify_LoadArenaRequest(this, __service.registry) } }
                    }
                }
            }
            __service.makeCallNotNull("RefService", "batchUpdates", _arg, true, parser = BatchUpdatesResultParser()::invoke)
        }
    }

    /**
     * Builds the same payload shape as batchUpdates; only the remote method name and the parser
     * differ.
     */
    override suspend fun connectArenas(requests: List<LoadArenaRequest>): List<ArenaResponse> {
        return __decorator.decorateApiCall {
            val _arg: JsonObject = jsonObjectNode {
                "requests".putArray {
                    for (i in requests) {
                        pushValue { value { i.jsonify_LoadArenaRequest(this, __service.registry) } }
                    }
                }
            }
            __service.makeCallNotNull("RefService", "connectArenas", _arg, true, parser = ConnectArenasResultParser()::invoke)
        }
    }

    override suspend fun resolveRecords(refs: List<ResolveRefRequest>, skippedArenas: List<String>?): List<ResolveRefsResponse> {
        return __decorator.decorateApiCall {
            val _arg: JsonObject = jsonObjectNode {
                "refs".putArray {
                    for (i in refs) {
                        pushValue { value { i.jsonify_ResolveRefRequest(this, __service.registry) } }
                    }
                }

                // A null skippedArenas leaves the key out entirely, while an empty list still
                // sends "skippedArenas": [].
                if (skippedArenas != null) {
                    "skippedArenas".putArray {
                        for (i in skippedArenas) {
                            push(i)
                        }
                    }
                }
            }
            __service.makeCallNotNull("RefService", "resolveRecords", _arg, true, parser = ResolveRecordsResultParser()::invoke)
        }
    }

    override suspend fun resolveRecordsWithEtags(refs: List<Ref<ARecord>>): ResolvedRecords {
        return __decorator.decorateApiCall {
            val _arg: JsonObject = jsonObjectNode {
                "refs".putArray {
                    for (i in refs) {
                        // Only each ref's selector is sent, not a serialized ref object, so no
                        // registry is needed here.
                        push(i.selector())
                    }
                }
            }
            __service.makeCallNotNull("RefService", "resolveRecordsWithEtags", _arg, true, parser = ResolveRecordsWithEtagsResultParser()::invoke)
        }
    }

    override suspend fun updates(arenaId: String, etag: String): ArenaResponse {
        return __decorator.decorateApiCall {
            val _arg: JsonObject = jsonObjectNode {
                // Both values go out as plain string fields, with no registry involved.
                put("arenaId", arenaId)
                put("etag", etag)
            }
            __service.makeCallNotNull("RefService", "updates", _arg, true, parser = UpdatesResultParser()::invoke)
        }
    }
}
