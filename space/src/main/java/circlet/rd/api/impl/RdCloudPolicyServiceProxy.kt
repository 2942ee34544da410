/*
 * Implements RdCloudPolicyService as a client proxy that turns each Kotlin call into a named
 * remote call on an ApiService. Every method builds a fresh JSON object from its arguments and
 * passes it to makeCall or makeCallNotNull, together with the service name "RdCloudPolicyService"
 * and its own method name. Methods that return a value also pass a parser object from their
 * sibling ResultClosure1x1 class. Each call runs inside the ApiDecorator's decorateApiCall. The
 * rdCloudPolicyService extension is the entry point, pairing the service with
 * RdCloudPolicyServiceApiDecorators.
 */
package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO
import circlet.rd.api.spaceport.RdCloudPolicyDTO
import circlet.rd.api.spaceport.RdCloudPolicyService
import circlet.rd.api.spaceport.ScopeRequestDto
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Builds a new proxy on every call, so the version registration in init runs again for each proxy
 * created this way.
 */
fun ApiService.rdCloudPolicyService(): RdCloudPolicyService = RdCloudPolicyServiceProxy(this, RdCloudPolicyServiceApiDecorators)

/**
 * File-level logger whose name comes from RdCloudPolicyServiceProxyLoggerName, whose invoke
 * returns null.
 */
private val log: KLogger = KLoggers.logger(RdCloudPolicyServiceProxyLoggerName)

/**
 * Holds only the transport service and the decorator; every method reads both, and the proxy keeps
 * no other state.
 */
internal class RdCloudPolicyServiceProxy(val __service: ApiService,
val __decorator: ApiDecorator) : RdCloudPolicyService {
    // Runs in the constructor, so the service name and its fixed version string are registered
    // before any method of this proxy can be called.
    init {
        __service.registerVersion("RdCloudPolicyService","c6ca89494fe45fa633ee39a3df45f040a51cd23f")
    }


    // Returns the string the server sends back, read by the CreateCloudPolicy parser. For
    // createCloudPolicy(null, "sa", c, s) the request object has the keys serviceAccount,
    // connectionId and scopeDto but no name key.
    override suspend fun createCloudPolicy(name: String?, serviceAccount: String, connectionId: RdComputeConnectionIdentifierDTO, scopeDto: ScopeRequestDto): String = __decorator.decorateApiCall {
        __service.makeCallNotNull(
            "RdCloudPolicyService",
            "createCloudPolicy",
            run {
                // Each call gets its own factory and root object, so requests never share tree
                // nodes; false is Jackson's flag for not keeping exact BigDecimal scale.
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                // A null name is left out of the object entirely rather than written as a JSON
                // null.
                if (name != null) {
                    root.put("name", name)
                }

                root.put("serviceAccount", serviceAccount)
                // A nested DTO is written into its own object node through a child builder context
                // that reuses the parent's factory and mapper. The node is then attached under the
                // key with nodeSetter, and the jsonify helper receives the service registry.
                root.putContext("connectionId").let { valueContext ->
                    val objNode = valueContext.factory.objectNode()
                    val `$$json-build-context--root` = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                    if (connectionId != null) {
                        jsonify_RdComputeConnectionIdentifierDTO(connectionId, `$$json-build-context--root`, __service.registry)
                    }
                    valueContext.nodeSetter(objNode)
                }

                root.putContext("scopeDto").let { valueContext ->
                    val objNode = valueContext.factory.objectNode()
                    val `$$json-build-context--root` = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                    if (scopeDto != null) {
                        jsonify_ScopeRequestDto(scopeDto, `$$json-build-context--root`, __service.registry)
                    }
                    valueContext.nodeSetter(objNode)
                }

                // The finished tree is wrapped as the argument payload for the remote call.
                JsonObjectWrapper(rootNode)
            },
            true,
            parser = RdCloudPolicyServiceProxyCreateCloudPolicyResultClosure1x1()
        )
    }

    // Sends an object holding only id; no parser is passed and the method's type is Unit.
    override suspend fun deleteCloudPolicy(id: String): Unit = __decorator.decorateApiCall {
        __service.makeCall(
            "RdCloudPolicyService",
            "deleteCloudPolicy",
            run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                root.put("id", id)
                JsonObjectWrapper(rootNode)
            },
            true
        )
    }

    // Takes the id of an existing policy and, unlike createCloudPolicy, has no connectionId. name
    // is again omitted when null, while id, serviceAccount and scopeDto are always sent.
    override suspend fun editCloudPolicy(id: String, name: String?, serviceAccount: String, scopeDto: ScopeRequestDto): Unit = __decorator.decorateApiCall {
        __service.makeCall(
            "RdCloudPolicyService",
            "editCloudPolicy",
            run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                root.put("id", id)
                if (name != null) {
                    root.put("name", name)
                }

                root.put("serviceAccount", serviceAccount)
                // scopeDto is serialized the same way as in createCloudPolicy: a child object
                // filled by jsonify_ScopeRequestDto, then attached with nodeSetter.
                root.putContext("scopeDto").let { valueContext ->
                    val objNode = valueContext.factory.objectNode()
                    val `$$json-build-context--root` = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                    if (scopeDto != null) {
                        jsonify_ScopeRequestDto(scopeDto, `$$json-build-context--root`, __service.registry)
                    }
                    valueContext.nodeSetter(objNode)
                }

                JsonObjectWrapper(rootNode)
            },
            true
        )
    }

    // Uses makeCall rather than makeCallNotNull, matching the nullable RdCloudPolicyDTO? return
    // type, and reads a result with the Find parser.
    override suspend fun find(identifier: String): RdCloudPolicyDTO? = __decorator.decorateApiCall {
        __service.makeCall(
            "RdCloudPolicyService",
            "find",
            run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                // The lookup key goes under "identifier", not "id" as in deleteCloudPolicy and
                // editCloudPolicy.
                root.put("identifier", identifier)
                JsonObjectWrapper(rootNode)
            },
            true,
            parser = RdCloudPolicyServiceProxyFindResultClosure1x1()
        )
    }

    // Requests one page of strings for a connection. connectionId and batchInfo are always sent
    // and text only when non-null, so text = null gives an object with just connectionId and
    // batchInfo.
    override suspend fun getAvailableImplementations(connectionId: RdComputeConnectionIdentifierDTO, batchInfo: BatchInfo, text: String?): Batch<String> = __decorator.decorateApiCall {
        __service.makeCallNotNull(
            "RdCloudPolicyService",
            "getAvailableImplementations",
            run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                root.putContext("connectionId").let { valueContext ->
                    val objNode = valueContext.factory.objectNode()
                    val `$$json-build-context--root` = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                    if (connectionId != null) {
                        jsonify_RdComputeConnectionIdentifierDTO(connectionId, `$$json-build-context--root`, __service.registry)
                    }
                    valueContext.nodeSetter(objNode)
                }

                // batchInfo carries the paging request and is a non-null parameter, so every call
                // writes a batchInfo key.
                root.putContext("batchInfo").let { valueContext ->
                    val objNode = valueContext.factory.objectNode()
                    val `$$json-build-context--root` = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                    if (batchInfo != null) {
                        jsonify_BatchInfo(batchInfo, `$$json-build-context--root`, __service.registry)
                    }
                    valueContext.nodeSetter(objNode)
                }

                if (text != null) {
                    root.put("text", text)
                }

                JsonObjectWrapper(rootNode)
            },
            true,
            parser = RdCloudPolicyServiceProxyGetAvailableImplementationsResultClosure1x1()
        )
    }

    // Every filter except batchInfo is optional: project, text and connectionId each add a key
    // only when non-null. So getCloudPolicy(null, b, null, null) sends an object holding only
    // batchInfo, and the result is read as a Batch by its parser.
    override suspend fun getCloudPolicy(project: ProjectIdentifier?, batchInfo: BatchInfo, text: String?, connectionId: RdComputeConnectionIdentifierDTO?): Batch<RdCloudPolicyDTO> = __decorator.decorateApiCall {
        __service.makeCallNotNull(
            "RdCloudPolicyService",
            "getCloudPolicy",
            run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                // Here the null check wraps putContext itself, so the project key is never opened
                // when project is null.
                if (project != null) {
                    root.putContext("project").let { valueContext ->
                        val objNode = valueContext.factory.objectNode()
                        val `$$json-build-context--root` = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                        jsonify_ProjectIdentifier(project, `$$json-build-context--root`, __service.registry)
                        valueContext.nodeSetter(objNode)
                    }
                }

                root.putContext("batchInfo").let { valueContext ->
                    val objNode = valueContext.factory.objectNode()
                    val `$$json-build-context--root` = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                    if (batchInfo != null) {
                        jsonify_BatchInfo(batchInfo, `$$json-build-context--root`, __service.registry)
                    }
                    valueContext.nodeSetter(objNode)
                }

                if (text != null) {
                    root.put("text", text)
                }

                // Same pattern as project: the connectionId key is opened and filled only when a
                // connection is given.
                if (connectionId != null) {
                    root.putContext("connectionId").let { valueContext ->
                        val objNode = valueContext.factory.objectNode()
                        val `$$json-build-context--root` = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                        jsonify_RdComputeConnectionIdentifierDTO(connectionId, `$$json-build-context--root`, __service.registry)
                        valueContext.nodeSetter(objNode)
                    }
                }

                JsonObjectWrapper(rootNode)
            },
            true,
            parser = RdCloudPolicyServiceProxyGetCloudPolicyResultClosure1x1()
        )
    }

    // Returns a plain list rather than a Batch, so no batchInfo is sent. project is optional and
    // is added only when non-null.
    override suspend fun getCompatible(project: ProjectIdentifier?, instanceTypeId: String): List<RdCloudPolicyDTO> = __decorator.decorateApiCall {
        __service.makeCallNotNull(
            "RdCloudPolicyService",
            "getCompatible",
            run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                if (project != null) {
                    root.putContext("project").let { valueContext ->
                        val objNode = valueContext.factory.objectNode()
                        val `$$json-build-context--root` = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                        jsonify_ProjectIdentifier(project, `$$json-build-context--root`, __service.registry)
                        valueContext.nodeSetter(objNode)
                    }
                }

                // instanceTypeId is always written, after the optional project key.
                root.put("instanceTypeId", instanceTypeId)
                JsonObjectWrapper(rootNode)
            },
            true,
            parser = RdCloudPolicyServiceProxyGetCompatibleResultClosure1x1()
        )
    }

}
