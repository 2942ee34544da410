/*
 * Client-side proxy for the instance-types API: each method packs its arguments into a fresh
 * Jackson object tree and sends it through the ApiService, naming the service and the method. The
 * ApiDecorator wraps every call. A nested DTO argument gets its own child object node and
 * JsonBuilderContext, is filled by the matching jsonify_ function with the service registry, and
 * is then handed to the parent through the sub-context's nodeSetter. Optional arguments are left
 * out of the tree when null. Methods with a return value pass a result closure to parse the reply,
 * and only find uses makeCall instead of makeCallNotNull, so only find can return null.
 */
package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.compute.CpuAmount
import circlet.client.api.compute.MemoryAmount
import circlet.platform.api.KOption
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO
import circlet.rd.api.spaceport.RdInstanceTypeDTO
import circlet.rd.api.spaceport.RdInstanceTypeDetailsDTO
import circlet.rd.api.spaceport.RdInstanceTypeIdentifier
import circlet.rd.api.spaceport.RdInstanceTypesService
import circlet.rd.api.spaceport.ScopeRequestDto

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Holds no mutable state beyond the two constructor values, so every method depends only on its
 * arguments, the shared ApiService and the shared ApiDecorator.
 */
@Suppress("USE_EXPERIMENTAL_ANNOTATION", "USELESS_CAST")
internal class RdInstanceTypesServiceProxy constructor(val __service: ApiService, val __decorator: ApiDecorator) : RdInstanceTypesService {
    /**
     * Runs once per instance, before any method here can send a call, so the version is always
     * registered before the first request.
     */
    init {
        // announces the API version hash this client was generated against
        __service.registerVersion("RdInstanceTypesService", "2938e8148f777a58984c552e57f896e63e80d703")
    }

    /**
     * Name and the five DTO parameters are non-null types, so each always appears in the request;
     * only the two class strings are optional. The reply is parsed into a String by the
     * createInstanceType result closure.
     */
    override suspend fun createInstanceType(name: String, cpu: CpuAmount, memory: MemoryAmount, volume: MemoryAmount, volumeStorageClass: String?, volumeSnapshotClass: String?, connectionId: RdComputeConnectionIdentifierDTO, scopeDto: ScopeRequestDto): String = 
        __decorator.decorateApiCall({
        // Every call builds its own factory, root and builder, so concurrent calls on one proxy
        // share no JSON state. With false, Jackson may normalize BigDecimal values instead of
        // keeping their exact scale.
        val jnf = JsonNodeFactory(false)
        val jsonRoot: ObjectNode = jnf.objectNode()
        val jsonBuilder = JsonBuilderContext(jsonRoot, jnf, jsonTreeParser)
        jsonBuilder.put("name", name)
        // The same pattern recurs throughout: build an empty child node, let the jsonify_ function
        // write the DTO's fields into it, then pass the filled node to nodeSetter, which places it
        // under the key given to putContext.
        jsonBuilder.putContext("cpu").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            if (cpu != null) { jsonify_CpuAmount(cpu, objectNodeBuilder, __service.registry) }
            subCtx.nodeSetter.invoke(objectNode)
        }
        jsonBuilder.putContext("memory").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            if (memory != null) { jsonify_MemoryAmount(memory, objectNodeBuilder, __service.registry) }
            subCtx.nodeSetter.invoke(objectNode)
        }
        jsonBuilder.putContext("volume").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            // Volume is a MemoryAmount, so it goes through the same serializer as memory and has
            // the same nested shape.
            if (volume != null) { jsonify_MemoryAmount(volume, objectNodeBuilder, __service.registry) }
            subCtx.nodeSetter.invoke(objectNode)
        }
// A null storage class is left out of the request entirely rather than sent as a JSON null; the
// same holds for the snapshot class below.
if (volumeStorageClass != null) {
jsonBuilder.put("volumeStorageClass", volumeStorageClass)
}
if (volumeSnapshotClass != null) {
jsonBuilder.put("volumeSnapshotClass", volumeSnapshotClass)
}
        jsonBuilder.putContext("connectionId").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            if (connectionId != null) { jsonify_RdComputeConnectionIdentifierDTO(connectionId, objectNodeBuilder, __service.registry) }
            subCtx.nodeSetter.invoke(objectNode)
        }
        jsonBuilder.putContext("scopeDto").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            if (scopeDto != null) { jsonify_ScopeRequestDto(scopeDto, objectNodeBuilder, __service.registry) }
            subCtx.nodeSetter.invoke(objectNode)
        }
        // Wraps the finished Jackson root in the runtime's JsonObject type that the ApiService
        // call accepts; the tree must be complete by this point.
        val __params: JsonObject = JsonObjectWrapper(jsonRoot)
        // makeCallNotNull suits this method's non-null String return type. Every call in this
        // class passes true as the fourth argument.
        __service.makeCallNotNull("RdInstanceTypesService", "createInstanceType", __params, true, parser = RdInstanceTypesServiceProxyCreateInstanceTypeResultClosure1x1())
    })

    /**
     * Sends only the id and passes no parser, since the result is Unit.
     */
    override suspend fun deleteInstanceType(id: String): Unit = 
        __decorator.decorateApiCall({
        val jnf = JsonNodeFactory(false)
        val jsonRoot: ObjectNode = jnf.objectNode()
        val jsonBuilder = JsonBuilderContext(jsonRoot, jnf, jsonTreeParser)
        jsonBuilder.put("id", id)
        val __params: JsonObject = JsonObjectWrapper(jsonRoot)
        __service.makeCall("RdInstanceTypesService", "deleteInstanceType", __params, true)
    })

    /**
     * A partial update: id is always sent, and each null among name, cpu, memory, volume and
     * scopeDto leaves that key out of the request.
     */
    override suspend fun editInstanceType(id: String, name: String?, cpu: CpuAmount?, memory: MemoryAmount?, volume: MemoryAmount?, volumeStorageClass: KOption<String?>, volumeSnapshotClass: KOption<String?>, scopeDto: ScopeRequestDto?): Unit = 
        __decorator.decorateApiCall({
        val jnf = JsonNodeFactory(false)
        val jsonRoot: ObjectNode = jnf.objectNode()
        val jsonBuilder = JsonBuilderContext(jsonRoot, jnf, jsonTreeParser)
        jsonBuilder.put("id", id)
if (name != null) {
jsonBuilder.put("name", name)
}
// When cpu is null, putContext is never called, so no "cpu" key exists, not even an empty object.
if (cpu != null) {
        jsonBuilder.putContext("cpu").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            jsonify_CpuAmount(cpu, objectNodeBuilder, __service.registry)
            subCtx.nodeSetter.invoke(objectNode)
        }
}
if (memory != null) {
        jsonBuilder.putContext("memory").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            jsonify_MemoryAmount(memory, objectNodeBuilder, __service.registry)
            subCtx.nodeSetter.invoke(objectNode)
        }
}
if (volume != null) {
        jsonBuilder.putContext("volume").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            jsonify_MemoryAmount(volume, objectNodeBuilder, __service.registry)
            subCtx.nodeSetter.invoke(objectNode)
        }
}
        // Unlike the plain nullable fields, the two class parameters are KOption values and are
        // always written as nested objects. Because the option wraps a String?, a null can travel
        // as content, which a skipped key cannot express.
        jsonBuilder.putContext("volumeStorageClass").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            if (volumeStorageClass != null) { jsonify_KOption_StringNullable(volumeStorageClass, objectNodeBuilder, __service.registry) }
            subCtx.nodeSetter.invoke(objectNode)
        }
        jsonBuilder.putContext("volumeSnapshotClass").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            if (volumeSnapshotClass != null) { jsonify_KOption_StringNullable(volumeSnapshotClass, objectNodeBuilder, __service.registry) }
            subCtx.nodeSetter.invoke(objectNode)
        }
if (scopeDto != null) {
        jsonBuilder.putContext("scopeDto").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            jsonify_ScopeRequestDto(scopeDto, objectNodeBuilder, __service.registry)
            subCtx.nodeSetter.invoke(objectNode)
        }
}
        val __params: JsonObject = JsonObjectWrapper(jsonRoot)
        __service.makeCall("RdInstanceTypesService", "editInstanceType", __params, true)
    })

    /**
     * The only method here that uses makeCall with a parser, matching its nullable
     * RdInstanceTypeDetailsDTO return. The single identifier argument is always sent as a nested
     * object.
     */
    override suspend fun find(identifier: RdInstanceTypeIdentifier): RdInstanceTypeDetailsDTO? = 
        __decorator.decorateApiCall({
        val jnf = JsonNodeFactory(false)
        val jsonRoot: ObjectNode = jnf.objectNode()
        val jsonBuilder = JsonBuilderContext(jsonRoot, jnf, jsonTreeParser)
        jsonBuilder.putContext("identifier").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            if (identifier != null) { jsonify_RdInstanceTypeIdentifier(identifier, objectNodeBuilder, __service.registry) }
            subCtx.nodeSetter.invoke(objectNode)
        }
        val __params: JsonObject = JsonObjectWrapper(jsonRoot)
        __service.makeCall("RdInstanceTypesService", "find", __params, true, parser = RdInstanceTypesServiceProxyFindResultClosure1x1())
    })

    /**
     * A null project leaves the "project" key out, while identifier is always written. The list is
     * parsed by its own closure, and makeCallNotNull matches the non-null List return type.
     */
    override suspend fun getCompatibleInstanceTypes(project: ProjectIdentifier?, identifier: RdInstanceTypeIdentifier): List<RdInstanceTypeDTO> = 
        __decorator.decorateApiCall({
        val jnf = JsonNodeFactory(false)
        val jsonRoot: ObjectNode = jnf.objectNode()
        val jsonBuilder = JsonBuilderContext(jsonRoot, jnf, jsonTreeParser)
if (project != null) {
        jsonBuilder.putContext("project").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            jsonify_ProjectIdentifier(project, objectNodeBuilder, __service.registry)
            subCtx.nodeSetter.invoke(objectNode)
        }
}
        jsonBuilder.putContext("identifier").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            if (identifier != null) { jsonify_RdInstanceTypeIdentifier(identifier, objectNodeBuilder, __service.registry) }
            subCtx.nodeSetter.invoke(objectNode)
        }
        val __params: JsonObject = JsonObjectWrapper(jsonRoot)
        __service.makeCallNotNull("RdInstanceTypesService", "getCompatibleInstanceTypes", __params, true, parser = RdInstanceTypesServiceProxyGetCompatibleInstanceTypesResultClosure1x1())
    })

    /**
     * Returns one page of instance types. batchInfo is always sent, while project, the text filter
     * and connectionId are each left out when null, so a call with only batchInfo sends a single
     * key.
     */
    override suspend fun getInstanceTypes(project: ProjectIdentifier?, batchInfo: BatchInfo, text: String?, connectionId: RdComputeConnectionIdentifierDTO?): Batch<RdInstanceTypeDTO> = 
        __decorator.decorateApiCall({
        val jnf = JsonNodeFactory(false)
        val jsonRoot: ObjectNode = jnf.objectNode()
        val jsonBuilder = JsonBuilderContext(jsonRoot, jnf, jsonTreeParser)
if (project != null) {
        jsonBuilder.putContext("project").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            jsonify_ProjectIdentifier(project, objectNodeBuilder, __service.registry)
            subCtx.nodeSetter.invoke(objectNode)
        }
}
        // Unlike project above it, batchInfo has no outer null check because it is a non-null
        // parameter, so the "batchInfo" object is present in every request.
        jsonBuilder.putContext("batchInfo").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            if (batchInfo != null) { jsonify_BatchInfo(batchInfo, objectNodeBuilder, __service.registry) }
            subCtx.nodeSetter.invoke(objectNode)
        }
if (text != null) {
jsonBuilder.put("text", text)
}
if (connectionId != null) {
        jsonBuilder.putContext("connectionId").let { subCtx ->
            val objectNode = subCtx.factory.objectNode()
            val objectNodeBuilder = JsonBuilderContext(objectNode, subCtx.factory, subCtx.mapper)
            jsonify_RdComputeConnectionIdentifierDTO(connectionId, objectNodeBuilder, __service.registry)
            subCtx.nodeSetter.invoke(objectNode)
        }
}
        val __params: JsonObject = JsonObjectWrapper(jsonRoot)
        // The Batch result is built from the reply by the getInstanceTypes closure.
        // makeCallNotNull matches the non-null Batch return type.
        __service.makeCallNotNull("RdInstanceTypesService", "getInstanceTypes", __params, true, parser = RdInstanceTypesServiceProxyGetInstanceTypesResultClosure1x1())
    })
}
