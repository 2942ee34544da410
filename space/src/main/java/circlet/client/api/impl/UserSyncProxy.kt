/*
 * Client-side proxy for the UserSync service. Each method packs its arguments into a JSON object
 * and makes the remote call of the same name inside the decorator's decorateApiCall. It then
 * parses the reply into a UserSyncRequest, or for getSyncHistory a Batch of them. The extension
 * factory builds a new proxy on every call, and construction registers the service version on the
 * ApiService before any method can run.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalGroup
import circlet.client.api.ExternalUser
import circlet.client.api.UserSync
import circlet.client.api.UserSyncRequest
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

private val log: KLogger = KLoggers.logger {}

/**
 * Each call creates a fresh proxy and so repeats the version registration in init; the decorator
 * is always the shared UserSyncApiDecorators object.
 */
fun ApiService.userSync(): UserSync = UserSyncProxy(this, UserSyncApiDecorators)

internal class UserSyncProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
): UserSync {
    init {
        // Runs once per instance at construction, so the version is registered with the service
        // before the first remote call made through this proxy.
        __service.registerVersion("UserSync", "b79e701c653bca9d4f96c925696149acef3651b4")
    }
                
    override suspend fun abort(id: String): UserSyncRequest {
        val result = __decorator.decorateApiCall {
            // The payload holds one string key, for example {"id": "42"} for id = "42"; getRequest
            // sends the same shape.
            val _payload: JsonObject = jsonObjectNode {
                put("""id""", id)
            }
            // makeCallNotNull receives the service name, method name and payload; the trailing
            // lambda turns the reply JSON, with the registry the service hands back, into the
            // result.
            __service.makeCallNotNull("UserSync", "abort", _payload, true) { __json, __registry ->
                parse_UserSyncRequest(__json, __registry)
            }
        }
        return result
    }
                
    override suspend fun getRequest(id: String): UserSyncRequest {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                put("""id""", id)
            }
            __service.makeCallNotNull("UserSync", "getRequest", _payload, true) { __json, __registry ->
                parse_UserSyncRequest(__json, __registry)
            }
        }
        return result
    }
                
    override suspend fun getSyncHistory(batch: BatchInfo): Batch<UserSyncRequest> {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                """batch""".putValue {
                    value {
                        if (batch != null) {
                            jsonify_BatchInfo(batch, this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCallNotNull("UserSync", "getSyncHistory", _payload, true) { __json, __registry ->
                parse_Batch_UserSyncRequest(__json, __registry)
            }
        }
        return result
    }
                
    override suspend fun sync(users: List<ExternalUser>, groups: List<ExternalGroup>): UserSyncRequest {
        val result = __decorator.decorateApiCall {
            // Both keys are written even for empty lists, so sync(emptyList(), emptyList()) sends
            // {"users": [], "groups": []}; each element is serialised in list order through the
            // service registry.
            val _payload: JsonObject = jsonObjectNode {
                """users""".putArray {
                    users.forEach {
                        pushValue {
                            value {
                                jsonify_ExternalUser(it, this, __service.registry)
                            }
                        }
                    }
                }
                """groups""".putArray {
                    groups.forEach {
                        pushValue {
                            value {
                                jsonify_ExternalGroup(it, this, __service.registry)
                            }
                        }
                    }
                }
            }
            __service.makeCallNotNull("UserSync", "sync", _payload, true) { __json, __registry ->
                parse_UserSyncRequest(__json, __registry)
            }
        }
        return result
    }
                
}
