/*
 * Implements RdWarmupParametersService as a client proxy that turns each method into a named
 * remote call on an ApiService. Each method packs its arguments into a JSON object keyed by
 * argument name and runs the call inside the decorator's decorateApiCall. For create and list, the
 * reply goes to a parser closure that builds the typed result. The extension function is the entry
 * point and pairs the service with RdWarmupParametersServiceApiDecorators, and building the proxy
 * registers a version for the service name before any method can run.
 */
package circlet.rd.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdCreateWarmupParameter
import circlet.rd.api.spaceport.RdUpdateWarmupParameter
import circlet.rd.api.spaceport.RdWarmupParameter
import circlet.rd.api.spaceport.RdWarmupParametersService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

private val log: KLogger = KLoggers.logger()

/**
 * Builds a new proxy on every call, so the init block's version registration runs again each time.
 */
fun ApiService.rdWarmupParametersService(): RdWarmupParametersService = RdWarmupParametersServiceProxy(this, RdWarmupParametersServiceApiDecorators)

private class RdWarmupParametersServiceProxy(
        val __service: ApiService,
        val __decorator: ApiDecorator
) : RdWarmupParametersService {

    init {
        __service.registerVersion("RdWarmupParametersService", "cd7cdfecfd372ec3fdf3ce23159bb6f32d9ed192")
    }

    // makeCallNotNull returns whatever the create closure parses from the reply, and the argument
    // goes under the key "parameter" as a nested value written by jsonify_RdCreateWarmupParameter
    // with the service's registry.
    override suspend fun create(parameter: RdCreateWarmupParameter): Ref<RdWarmupParameter> {
        return __decorator.decorateApiCall {
            __service
                .makeCallNotNull(
                    "RdWarmupParametersService",
                    "create",
                    JsonObjectWrapper(jsonObjectNode {
                        "parameter".putValue {
                            value {
                                jsonify_RdCreateWarmupParameter(parameter, this, __service.registry)
                            }
                        }
                    }),
                    withRetry = true,
                    parser = RdWarmupParametersServiceProxyCreateResultClosure1x1(),
                )
        }
    }

    // Uses makeCall with no parser, so no result is read back, and parameterId is put as a plain
    // string field rather than through a jsonify helper.
    override suspend fun delete(parameterId: String): Unit {
        return __decorator.decorateApiCall {
            __service.makeCall(
                "RdWarmupParametersService",
                "delete",
                JsonObjectWrapper(jsonObjectNode {
                    put("parameterId", parameterId)
                }),
                withRetry = true,
            )
        }
    }

    // The project key is written through jsonify_ProjectKey under "namespaceKey", and the list
    // closure parses the reply into the returned list.
    override suspend fun list(namespaceKey: ProjectKey): List<RdWarmupParameter> {
        return __decorator.decorateApiCall {
            __service
                .makeCallNotNull(
                    "RdWarmupParametersService",
                    "list",
                    JsonObjectWrapper(jsonObjectNode {
                        "namespaceKey".putValue {
                            value {
                                jsonify_ProjectKey(namespaceKey, this, __service.registry)
                            }
                        }
                    }),
                    withRetry = true,
                    parser = RdWarmupParametersServiceProxyListResultClosure1x1(),
                )
        }
    }

    override suspend fun update(parameterId: String, update: RdUpdateWarmupParameter): Unit {
        return __decorator.decorateApiCall {
            __service.makeCall(
                "RdWarmupParametersService",
                "update",
                JsonObjectWrapper(jsonObjectNode {
                    // Both arguments share one JSON object: the id is a plain string under the
                    // same "parameterId" key that delete uses, and the update is a nested value.
                    put("parameterId", parameterId)
                    "update".putValue {
                        value {
                            jsonify_RdUpdateWarmupParameter(update, this, __service.registry)
                        }
                    }
                }),
                withRetry = true,
            )
        }
    }

}
