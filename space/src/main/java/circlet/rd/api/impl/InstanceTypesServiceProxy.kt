/*
 * Exposes InstanceTypesService on top of an ApiService. Each method builds a JSON payload from its
 * arguments and sends it as a named call through makeCallNotNull. Every call runs inside the
 * decorator's decorateApiCall. The version is registered when the proxy is built, so it is in
 * place before any call. Creation reads the reply as a plain string, and the get and list replies
 * go to separate parser closures.
 */
package circlet.rd.api.impl

import canvas.api.InstanceType
import canvas.api.InstanceTypeDetailed
import canvas.api.InstanceTypesService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.asValue
import runtime.json.jsonObjectNode
import runtime.json.stringValue

private val log: KLogger = KLoggers.logger()

/**
 * Each call returns a new proxy that pairs this service with the InstanceTypesServiceApiDecorators
 * collection.
 */
fun ApiService.instanceTypesService(): InstanceTypesService {
    return InstanceTypesServiceProxy(this, InstanceTypesServiceApiDecorators)
}

internal class InstanceTypesServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) : InstanceTypesService {
    init {
        // Runs once per proxy instance, so it comes before any of the methods below can make a
        // call.
        __service.registerVersion("InstanceTypesService", "c0991e49dfbedbae70d5e825b2f345199a7e92d8")
    }

    override suspend fun createInstanceType(
        name: String,
        cpuMillis: Int,
        memoryBytes: Long,
        volumeBytes: Long,
        storageClass: String?,
        volumeSnapshotClass: String?,
        computeConnectionId: String,
        allowedInNamespaces: List<String>?,
    ): String = __decorator.decorateApiCall {
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("name", name)
            put("cpuMillis", cpuMillis)
            put("memoryBytes", memoryBytes)
            put("volumeBytes", volumeBytes)
            // A null optional argument leaves its key out of the payload entirely; it is never
            // sent as a JSON null.
            if (storageClass != null)
                put("storageClass", storageClass)
            if (volumeSnapshotClass != null)
                put("volumeSnapshotClass", volumeSnapshotClass)
            put("computeConnectionId", computeConnectionId)
            if (allowedInNamespaces != null)
                "allowedInNamespaces".putArray { allowedInNamespaces.forEach { push(it) } }
        })
        // The reply is expected to be a bare JSON string, which is returned as it is.
        __service.makeCallNotNull("InstanceTypesService", "createInstanceType", _payload, true) { json, _ ->
            json.asValue().stringValue()
        }
    }

    override suspend fun getInstanceType(id: String): InstanceTypeDetailed = __decorator.decorateApiCall {
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("id", id)
        })
        __service.makeCallNotNull("InstanceTypesService", "getInstanceType", _payload, true, parser = InstanceTypesServiceProxyGetInstanceTypeResultClosure1x1())
    }

    override suspend fun listInstanceTypes(computeConnectionId: String, batchInfo: BatchInfo): Batch<InstanceType> = 
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                put("computeConnectionId", computeConnectionId)
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null)
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                    }
                }
            })
            __service.makeCallNotNull("InstanceTypesService", "listInstanceTypes", _payload, true, parser = InstanceTypesServiceProxyListInstanceTypesResultClosure1x1())
        }
}
