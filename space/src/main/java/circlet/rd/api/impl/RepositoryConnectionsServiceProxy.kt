/*
 * Implements RepositoryConnectionsService on the client side by turning each call into a JSON
 * object payload sent through ApiService. The extension function builds a proxy around a given
 * service and the shared decorator collection, and constructing the proxy registers the service
 * name with a fixed version string. Every method creates a fresh Jackson ObjectNode, fills it
 * through JsonBuilderContext and runs inside __decorator.decorateApiCall. Methods that return data
 * pass a result-closure parser to makeCallNotNull, while delete and testConnectivity use makeCall
 * and return Unit. Optional arguments are written to the payload only when they are non-null.
 */
package circlet.rd.api.impl

import canvas.api.RepositoryConnection
import canvas.api.RepositoryConnectionAuth
import canvas.api.RepositoryConnectionsService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.AccessRestrictionIn
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * File-level logger created from the closure object, which returns null when invoked.
 */
private val log: KLogger = KLoggers.logger(RepositoryConnectionsServiceProxySpecialInlinedLoggerClosure)

/**
 * Builds a new proxy on each call, so the init block below runs again each time.
 */
fun ApiService.repositoryConnectionsService() : RepositoryConnectionsService {
    return RepositoryConnectionsServiceProxy(this@repositoryConnectionsService, RepositoryConnectionsServiceApiDecorators)
}

@Suppress("unused", "UNCHECKED_CAST", "LocalVariableName")
internal class RepositoryConnectionsServiceProxy constructor(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : RepositoryConnectionsService {
    /**
     * Runs once per proxy instance, before any call method can be used on it.
     */
    init {
        __service.registerVersion("RepositoryConnectionsService",  "76ce007908c94ebb253bd381ce0c3987bce652bc")
    }

    /**
     * The payload always carries namespaceId, name, cloneUrl and an "auth" object; accessUrl and
     * readRestrictions are added only when non-null. The returned string comes from
     * RepositoryConnectionsServiceProxyCreateResultClosure1x1.
     */
    override suspend fun create(
        namespaceId: String,
        name: String,
        cloneUrl: String,
        auth: RepositoryConnectionAuth,
        accessUrl: String?,
        readRestrictions: List<AccessRestrictionIn>?
    ): String {
        val __result: String = __decorator.decorateApiCall {
            // A fresh factory and root object per call keep one call's payload apart from
            // another's.
            val __factory = JsonNodeFactory(false)
            val __payload: ObjectNode = __factory.objectNode()!!
            val __payloadBuilderCtx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
            __payloadBuilderCtx.put("namespaceId", namespaceId)
            __payloadBuilderCtx.put("name", name)
            __payloadBuilderCtx.put("cloneUrl", cloneUrl)
            // The nested object is filled by jsonify_RepositoryConnectionAuth first and only then
            // handed to nodeSetter, so the "auth" key receives the finished object.
            val __authBuilderCtx = __payloadBuilderCtx.putContext("auth")
            run {
                val __auth10 = __authBuilderCtx.factory.objectNode()!!
                val __builderCtx10 = JsonBuilderContext(__auth10, __authBuilderCtx.factory, __authBuilderCtx.mapper)
                if (auth != null) {
                    jsonify_RepositoryConnectionAuth(auth, __builderCtx10, __service.registry)
                }
                __authBuilderCtx.nodeSetter(__auth10)
            }
            // A null accessUrl leaves the key out of the payload rather than sending a JSON null.
            if (accessUrl != null) {
                __payloadBuilderCtx.put("accessUrl", accessUrl)
            }
            // An empty list still sends "readRestrictions": [], while null leaves the key out; two
            // restrictions become an array of two objects in list order.
            if (readRestrictions != null) {
                // The array node is attached first, then filled item by item
                val __readRestrictions = __payloadBuilderCtx.__factory.arrayNode()
                __payloadBuilderCtx.__node.set<JsonNode>("readRestrictions", __readRestrictions)
                val __list = JsonArrayBuilderContext(__readRestrictions!!, __payloadBuilderCtx.__factory, __payloadBuilderCtx.__mapper)
                for (__value in readRestrictions) {
                    // Each element gets its own slot from pushContext and its own object node,
                    // written by jsonify_AccessRestrictionIn.
                    val __itemCtx = __list.pushContext()
                    val __item = __itemCtx.factory.objectNode()!!
                    val __builderCtx40 = JsonBuilderContext(__item, __itemCtx.factory, __itemCtx.mapper)
                    jsonify_AccessRestrictionIn(__value, __builderCtx40, __service.registry)
                    __itemCtx.nodeSetter(__item)
                }
            }
            // makeCallNotNull needs a parser; the create closure reads the response as one string
            // value.
            __service.makeCallNotNull("RepositoryConnectionsService", "create", JsonObjectWrapper(__payload), true, parser = RepositoryConnectionsServiceProxyCreateResultClosure1x1())
        }
        return __result
    }

    /**
     * Sends {"id": id} and discards whatever makeCall returns, since this method returns Unit.
     */
    override suspend fun delete(id: String) {
        val __result: Unit = __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __payload: ObjectNode = __factory.objectNode()!!
            val __payloadBuilderCtx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
            __payloadBuilderCtx.put("id", id)
            __service.makeCall("RepositoryConnectionsService", "delete", JsonObjectWrapper(__payload), true)
        }
        return
    }

    /**
     * Sends {"id": id} and turns the response into a RepositoryConnection through the get result
     * closure.
     */
    override suspend fun get(id: String): RepositoryConnection {
        val __result: RepositoryConnection = __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __payload: ObjectNode = __factory.objectNode()!!
            val __payloadBuilderCtx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
            __payloadBuilderCtx.put("id", id)
            __service.makeCallNotNull("RepositoryConnectionsService", "get", JsonObjectWrapper(__payload), true, parser = RepositoryConnectionsServiceProxyGetResultClosure1x1())
        }
        return __result
    }

    /**
     * Sends namespaceId plus a nested "batchInfo" object, and parses the response into a Batch of
     * connections.
     */
    override suspend fun list(namespaceId: String, batchInfo: BatchInfo): Batch<RepositoryConnection> {
        val __result: Batch<RepositoryConnection> = __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __payload: ObjectNode = __factory.objectNode()!!
            val __payloadBuilderCtx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
            __payloadBuilderCtx.put("namespaceId", namespaceId)
            // Same build-then-attach order as "auth" in create: the object is filled by
            // jsonify_BatchInfo and then set under "batchInfo".
            val __batchInfoBuilderCtx = __payloadBuilderCtx.putContext("batchInfo")
            run {
                val __batchInfo10 = __batchInfoBuilderCtx.factory.objectNode()!!
                val __builderCtx10 = JsonBuilderContext(__batchInfo10, __batchInfoBuilderCtx.factory, __batchInfoBuilderCtx.mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, __builderCtx10, __service.registry)
                }
                __batchInfoBuilderCtx.nodeSetter(__batchInfo10)
            }
            __service.makeCallNotNull("RepositoryConnectionsService", "list", JsonObjectWrapper(__payload), true, parser = RepositoryConnectionsServiceProxyListResultClosure1x1())
        }
        return __result
    }

    /**
     * Same payload shape as delete; the response is discarded and nothing is parsed.
     */
    override suspend fun testConnectivity(id: String) {
        val __result: Unit = __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __payload: ObjectNode = __factory.objectNode()!!
            val __payloadBuilderCtx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
            __payloadBuilderCtx.put("id", id)
            __service.makeCall("RepositoryConnectionsService", "testConnectivity", JsonObjectWrapper(__payload), true)
        }
        return
    }

    /**
     * Only id is required; every other argument is sent only when non-null. For example,
     * update("x", null, "u", null, null) sends {"id": "x", "accessUrl": "u"}.
     */
    override suspend fun update(
        id: String,
        cloneUrl: String?,
        accessUrl: String?,
        auth: RepositoryConnectionAuth?,
        readRestrictions: List<AccessRestrictionIn>?
    ): String {
        val __result: String = __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __payload: ObjectNode = __factory.objectNode()!!
            val __payloadBuilderCtx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
            __payloadBuilderCtx.put("id", id)
            if (cloneUrl != null) {
                __payloadBuilderCtx.put("cloneUrl", cloneUrl)
            }
            if (accessUrl != null) {
                __payloadBuilderCtx.put("accessUrl", accessUrl)
            }
            // Unlike create, a null auth leaves the "auth" key out entirely instead of attaching
            // an object.
            if (auth != null) {
                val __authBuilderCtx = __payloadBuilderCtx.putContext("auth")
                run {
                    val __auth10 = __authBuilderCtx.factory.objectNode()!!
                    val __builderCtx10 = JsonBuilderContext(__auth10, __authBuilderCtx.factory, __authBuilderCtx.mapper)
                    jsonify_RepositoryConnectionAuth(auth, __builderCtx10, __service.registry)
                    __authBuilderCtx.nodeSetter(__auth10)
                }
            }
            // As in create, an empty list sends an empty array while null omits the key, so the
            // two produce different payloads.
            if (readRestrictions != null) {
                // The array node is attached first, then filled item by item
                val __readRestrictions = __payloadBuilderCtx.__factory.arrayNode()
                __payloadBuilderCtx.__node.set<JsonNode>("readRestrictions", __readRestrictions)
                val __list = JsonArrayBuilderContext(__readRestrictions!!, __payloadBuilderCtx.__factory, __payloadBuilderCtx.__mapper)
                for (__value in readRestrictions) {
                    val __itemCtx = __list.pushContext()
                    val __item = __itemCtx.factory.objectNode()!!
                    val __builderCtx40 = JsonBuilderContext(__item, __itemCtx.factory, __itemCtx.mapper)
                    jsonify_AccessRestrictionIn(__value, __builderCtx40, __service.registry)
                    __itemCtx.nodeSetter(__item)
                }
            }
            // The response is read as a single string value by the update result closure.
            __service.makeCallNotNull("RepositoryConnectionsService", "update", JsonObjectWrapper(__payload), true, parser = RepositoryConnectionsServiceProxyUpdateResultClosure1x1())
        }
        return __result
    }
}
