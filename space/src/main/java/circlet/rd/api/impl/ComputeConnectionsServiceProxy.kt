/*
 * Turns each ComputeConnectionsService method into a named remote call on an ApiService. Every
 * method builds a JSON object payload keyed by its parameter names and writes DTO arguments into
 * it through jsonify helpers that receive the service's registry. It then passes the service name,
 * the method name and the payload to the ApiService inside the decorator's decorateApiCall block.
 * Methods that return a value use makeCallNotNull with a parser closure for that method, and Unit
 * methods use makeCall without a parser. The proxy is private to this file and is built by the
 * computeConnectionsService extension at the bottom.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.compute.connections.ComputeConnectionsService
import circlet.rd.api.compute.connections.RdComputeConnectionDTO
import circlet.rd.api.compute.connections.RdComputeConnectionDetailsDTO
import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO
import circlet.rd.api.compute.connections.RdCreateComputeConnectionRequest
import circlet.rd.api.compute.connections.RdK8sConnectionCheckResultDTO
import circlet.rd.api.compute.connections.RdK8sConnectionOperatorDeploymentTemplate
import circlet.rd.api.compute.connections.RdK8sConnectionToken
import circlet.rd.api.compute.connections.RdUpdateComputeConnectionRequest
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Both constructor values are kept for the proxy's lifetime: __service carries out the calls and
 * supplies the registry for serialization, and __decorator wraps every call.
 */
private class ComputeConnectionsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : ComputeConnectionsService {
    init {
        // This runs in init, so the version string is registered under the service name once per
        // proxy instance, before any method can be called. Each call to
        // computeConnectionsService() builds a new instance and registers it again.
        __service.registerVersion("ComputeConnectionsService", "ea1871e874adcf62552f060005aa2d57e5a500e7")
    }

    override suspend fun createComputeConnection(request: RdCreateComputeConnectionRequest): RdComputeConnectionIdentifierDTO {
        return __decorator.decorateApiCall {
            // The jsonObjectNode builder is wrapped in JsonObjectWrapper to give the JsonObject
            // type that makeCallNotNull and makeCall take.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {

                "request".putValue {
                    // The value block hands its builder to the jsonify helper as this, so the
                    // serializer writes the request's fields straight into the "request" entry.
                    value {
                        if (request != null) {
                            jsonify_RdCreateComputeConnectionRequest(request, this, __service.registry)
                        }
                    }
                }

            })
            // The string pair "ComputeConnectionsService" and "createComputeConnection" names the
            // remote endpoint, and the parser turns the reply into the returned identifier.
            __service.makeCallNotNull("ComputeConnectionsService", "createComputeConnection", _payload, true,
                parser = ComputeConnectionsServiceProxyCreateComputeConnectionResultClosure1x1())
        }
    }

    /**
     * The parameter is the K8s subtype, so it is written with jsonify_K8s rather than the general
     * identifier serializer used by delete, get and toggle.
     */
    override suspend fun createK8sConnectionToken(identifier: RdComputeConnectionIdentifierDTO.K8s): RdK8sConnectionToken {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {

                "identifier".putValue {
                    value {
                        if (identifier != null) {
                            jsonify_K8s(identifier, this, __service.registry)
                        }
                    }
                }

            })
            __service.makeCallNotNull("ComputeConnectionsService", "createK8sConnectionToken", _payload, true,
                parser = ComputeConnectionsServiceProxyCreateK8sConnectionTokenResultClosure1x1())
        }
    }

    /**
     * This returns Unit. It uses makeCall with no parser, so no result is read.
     */
    override suspend fun deleteComputeConnection(identifier: RdComputeConnectionIdentifierDTO) {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {

                "identifier".putValue {
                    value {
                        if (identifier != null) {
                            jsonify_RdComputeConnectionIdentifierDTO(identifier, this, __service.registry)
                        }
                    }
                }

            })
            __service.makeCall("ComputeConnectionsService", "deleteComputeConnection", _payload, true)
        }
    }

    override suspend fun getComputeConnection(identifier: RdComputeConnectionIdentifierDTO): RdComputeConnectionDetailsDTO {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {

                "identifier".putValue {
                    value {
                        if (identifier != null) {
                            jsonify_RdComputeConnectionIdentifierDTO(identifier, this, __service.registry)
                        }
                    }
                }

            })
            __service.makeCallNotNull("ComputeConnectionsService", "getComputeConnection", _payload, true,
                parser = ComputeConnectionsServiceProxyGetComputeConnectionResultClosure1x1())
        }
    }

    /**
     * batchInfo is always written as a nested object.
     */
    override suspend fun getComputeConnections(batchInfo: BatchInfo, text: String?): Batch<RdComputeConnectionDTO> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {

                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }

                // A null text leaves the "text" key out of the payload entirely rather than
                // sending a null value. For example, getComputeConnections(info, null) sends only
                // "batchInfo".
                if (text != null) put("text", text)

            })
            __service.makeCallNotNull("ComputeConnectionsService", "getComputeConnections", _payload, true,
                parser = ComputeConnectionsServiceProxyGetComputeConnectionsResultClosure1x1())
        }
    }

    override suspend fun getDefaultK8sPodTemplate(): String {
        return __decorator.decorateApiCall {
            // With no parameters the payload is an empty JSON object, but it is still sent.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            })
            // The parsed result must satisfy the non-null String return type.
            __service.makeCallNotNull("ComputeConnectionsService", "getDefaultK8sPodTemplate", _payload, true,
                parser = ComputeConnectionsServiceProxyGetDefaultK8sPodTemplateResultClosure1x1())
        }
    }

    override suspend fun getK8sConnectionOperatorDeploymentTemplate(identifier: RdComputeConnectionIdentifierDTO.K8s): RdK8sConnectionOperatorDeploymentTemplate {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {

                "identifier".putValue {
                    value {
                        if (identifier != null) {
                            jsonify_K8s(identifier, this, __service.registry)
                        }
                    }
                }

            })
            __service.makeCallNotNull("ComputeConnectionsService", "getK8sConnectionOperatorDeploymentTemplate", _payload, true,
                parser = ComputeConnectionsServiceProxyGetK8sConnectionOperatorDeploymentTemplateResultClosure1x1())
        }
    }

    /**
     * The parser for this call produces a List of check results rather than a single DTO.
     */
    override suspend fun testK8sConnection(identifier: RdComputeConnectionIdentifierDTO.K8s): List<RdK8sConnectionCheckResultDTO> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {

                "identifier".putValue {
                    value {
                        if (identifier != null) {
                            jsonify_K8s(identifier, this, __service.registry)
                        }
                    }
                }

            })
            __service.makeCallNotNull("ComputeConnectionsService", "testK8sConnection", _payload, true,
                parser = ComputeConnectionsServiceProxyTestK8sConnectionResultClosure1x1())
        }
    }

    /**
     * The identifier uses the general serializer, so any identifier subtype can be frozen or
     * unfrozen.
     */
    override suspend fun toggleConnectionFreeze(identifier: RdComputeConnectionIdentifierDTO, freeze: Boolean) {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {

                "identifier".putValue {
                    value {
                        if (identifier != null) {
                            jsonify_RdComputeConnectionIdentifierDTO(identifier, this, __service.registry)
                        }
                    }
                }

                // freeze is a non-null Boolean, so it is always present. Both true and false are
                // sent explicitly.
                put("freeze", freeze)

            })
            __service.makeCall("ComputeConnectionsService", "toggleConnectionFreeze", _payload, true)
        }
    }

    /**
     * This has the same payload shape as createComputeConnection under the "request" key, but it
     * returns nothing, so makeCall is used.
     */
    override suspend fun updateComputeConnection(request: RdUpdateComputeConnectionRequest) {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {

                "request".putValue {
                    value {
                        if (request != null) {
                            jsonify_RdUpdateComputeConnectionRequest(request, this, __service.registry)
                        }
                    }
                }

            })
            __service.makeCall("ComputeConnectionsService", "updateComputeConnection", _payload, true)
        }
    }

}

private val log: KLogger = KLoggers.logger()

/**
 * Pairs the receiver ApiService with ComputeConnectionsServiceApiDecorators. Callers get the
 * public ComputeConnectionsService interface and never see the private proxy type.
 */
fun ApiService.computeConnectionsService() : ComputeConnectionsService =
    ComputeConnectionsServiceProxy(this, ComputeConnectionsServiceApiDecorators)
