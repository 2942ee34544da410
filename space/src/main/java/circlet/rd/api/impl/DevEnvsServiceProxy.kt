/*
 * Implements DevEnvsService on the client by turning each method into a remote call on ApiService.
 * Each method builds a JSON object from its arguments, keyed by parameter name. It sends that
 * object under the service name "DevEnvsService" and the method's own name. The whole step runs
 * inside the decorator's decorateApiCall. getDevEnv and listDevEnvironments hand a parser closure
 * to the call to build their results, while deleteDevEnv and stopDevEnv pass none and return Unit.
 */
package circlet.rd.api.impl

import canvas.api.DevEnvironment
import canvas.api.DevEnvsService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.DevEnvironmentDisplayState
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObjectNode

private val log: KLogger = KLoggers.logger()

/**
 * Builds a fresh proxy on every call, so the version registration in init runs again each time.
 */
fun ApiService.devEnvsService(): DevEnvsService = DevEnvsServiceProxy(this, DevEnvsServiceApiDecorators)

internal class DevEnvsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : DevEnvsService {
    init {
        // Runs at construction, so the version identifier is registered with the service before
        // any method can make a call.
        __service.registerVersion("DevEnvsService", "50e69031b2cd304d22d554d09384aa6edc5c1568")
    }

    override suspend fun deleteDevEnv(id: String, immediateDeletion: Boolean): Unit {
        return this.__decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("id", id)
                put("immediateDeletion", immediateDeletion)
            }
            __service.makeCall("DevEnvsService", "deleteDevEnv", _payload, true)
        }
    }

    override suspend fun getDevEnv(id: String): DevEnvironment? {
        return this.__decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("id", id)
            }
            // Uses makeCall rather than makeCallNotNull, so the parsed DevEnvironment may come
            // back as null, which matches the nullable return type.
            __service.makeCall("DevEnvsService", "getDevEnv", _payload, true, parser = DevEnvsServiceProxyGetDevEnvResultClosure1x1())
        }
    }

    override suspend fun listDevEnvironments(namespaceId: String, states: List<DevEnvironmentDisplayState>, batchInfo: BatchInfo): Batch<DevEnvironment> {
        return this.__decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("namespaceId", namespaceId)
                // Writes each state in list order as one array element; an empty list still sends
                // an empty "states" array.
                putArray("states") {
                    states.forEach {
                        pushValue {
                            jsonify_DevEnvironmentDisplayState(it, this, __service.registry)
                        }
                    }
                }
                // Nests the serialized BatchInfo under "batchInfo" so the server can read the
                // paging request alongside the filters.
                putValue("batchInfo") {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
            }
            // makeCallNotNull is used because a Batch is always expected back, unlike the nullable
            // getDevEnv result.
            __service.makeCallNotNull("DevEnvsService", "listDevEnvironments", _payload, true, parser = DevEnvsServiceProxyListDevEnvironmentsResultClosure1x1())
        }
    }

    override suspend fun stopDevEnv(id: String): Unit {
        return this.__decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("id", id)
            }
            __service.makeCall("DevEnvsService", "stopDevEnv", _payload, true)
        }
    }
}
