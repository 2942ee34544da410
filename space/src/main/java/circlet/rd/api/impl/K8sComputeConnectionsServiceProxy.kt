package circlet.rd.api.impl

import canvas.api.K8sComputeConnection
import canvas.api.K8sComputeConnectionDetailed
import canvas.api.K8sComputeConnectionsService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asValue
import runtime.json.jsonTreeParser
import runtime.json.stringValue

/**
 * Implements K8sComputeConnectionsService by turning each method call into a named remote call on
 * __service. The arguments become a JSON object, the reply is parsed by the lambda given to
 * makeCallNotNull, and __decorator wraps every call.
 */
private class K8sComputeConnectionsServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : K8sComputeConnectionsService {

    init {
        // Runs in the constructor, so this registration happens before any method of the proxy can
        // be called.
        __service.registerVersion("K8sComputeConnectionsService", "8e0710216f70a1d40dd7a4fd2dd42c98a9db8acf")
    }

    /**
     * The reply is read as a JSON value and turned into the returned String by stringValue.
     */
    override suspend fun create(name: String, namespace: String, podTemplateYaml: String?): String =
        __decorator.decorateApiCall {
            // Each call builds its own factory and node, so calls share no builder state.
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __ctx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __ctx.put("name", name)
            __ctx.put("namespace", namespace)
            // A null podTemplateYaml leaves the key out of the request instead of writing a JSON
            // null; list treats searchString the same way.
            if (podTemplateYaml != null) __ctx.put("podTemplateYaml", podTemplateYaml)
            val __params = JsonObjectWrapper(__node)
            // All three methods here pass true as the fourth argument.
            __service.makeCallNotNull(
                "K8sComputeConnectionsService",
                "create",
                __params,
                true
            ) { __json, __context -> stringValue(__json.asValue()) }
        }

    /**
     * Sends only the id and parses the reply with parse_K8sComputeConnectionDetailed.
     */
    override suspend fun get(id: String): K8sComputeConnectionDetailed = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __ctx = JsonBuilderContext(__node, __factory, jsonTreeParser)
        __ctx.put("id", id)
        val __params = JsonObjectWrapper(__node)
        __service.makeCallNotNull(
            "K8sComputeConnectionsService",
            "get",
            __params,
            true
        ) { __json, __context -> parse_K8sComputeConnectionDetailed(__json, __context) }
    }

    override suspend fun list(batchInfo: BatchInfo, searchString: String?): Batch<K8sComputeConnection> =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __ctx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            // "batchInfo" is written as a nested object built with the value context's factory and mapper
            __ctx.putContext("batchInfo").let { __valueCtx ->
                val __objNode = __valueCtx.factory.objectNode()
                // The nested context reuses the outer factory and mapper, so the nested object is
                // built the same way as the top-level one.
                val __objCtx = JsonBuilderContext(__objNode, __valueCtx.factory, __valueCtx.mapper)
                batchInfo?.let {
                    jsonify_BatchInfo(
                        batchInfo,
                        __objCtx,
                        __service.registry
                    )
                }
                // Attaches the filled object under "batchInfo"; until this call the nested node
                // isn't part of the request.
                __valueCtx.nodeSetter(__objNode)
            }
            if (searchString != null) __ctx.put("searchString", searchString)
            val __params = JsonObjectWrapper(__node)
            __service.makeCallNotNull(
                "K8sComputeConnectionsService",
                "list",
                __params,
                true
            ) { __json, __context -> parse_Batch_K8sComputeConnection(__json, __context) }
        }
}

private val log: KLogger = KLoggers.logger()

/**
 * Each call creates a new proxy, which runs registerVersion again in its init block.
 */
fun ApiService.k8sComputeConnectionsService(): K8sComputeConnectionsService = K8sComputeConnectionsServiceProxy(this, K8sComputeConnectionsServiceApiDecorators)
