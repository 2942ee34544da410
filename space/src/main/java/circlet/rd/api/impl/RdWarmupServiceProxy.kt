/*
 * Implements RdWarmupService on the client by turning each call's arguments into a Jackson JSON
 * tree and sending it through the shared ApiService, with every call run inside the ApiDecorator's
 * decorateApiCall. Each method makes its own JsonNodeFactory and root ObjectNode, fills named
 * fields, wraps the root in JsonObjectWrapper and hands it to makeCall or makeCallNotNull, usually
 * with a parser object for the reply. Nested values go through putContext or pushContext and the
 * jsonify helpers, which receive the service registry. The streaming method opens a push channel
 * under a fresh FluxId before making its initial call tagged with that id.
 */
package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import circlet.platform.client.handleTermination
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.devconfig.ConfigVisibility
import circlet.rd.api.warmup.RdWarmupService
import circlet.rd.api.warmup.Rd_WarmupExec
import circlet.rd.api.warmup.WarmupExecutionStatus
import circlet.rd.api.warmup.WarmupStepsStatuses
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

internal class RdWarmupServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) :
    RdWarmupService {
    init {
        // Runs once per proxy, passing the service name and a fixed identifier string to the
        // service before any method can be called.
        __service.registerVersion("RdWarmupService", "2ee4bf69c85c534a9a57d0dc670e4a0251af5a6a")
    }

    /**
     * Sends the one-field object {"warmupExecId": id}; makeCallNotNull with the GetById parser
     * turns the reply into the returned reference.
     */
    override suspend fun getById(warmupExecId: String): Ref<Rd_WarmupExec> =
        __decorator.decorateApiCall {
            val nodeFactory_0: JsonNodeFactory = JsonNodeFactory(false)
            val objectNode_0: ObjectNode = nodeFactory_0.objectNode()
            val nodeBuilder_0: JsonBuilderContext =
                JsonBuilderContext(objectNode_0, nodeFactory_0, jsonTreeParser)
            nodeBuilder_0.put("warmupExecId", warmupExecId)
            val __payload_0: JsonObject =
                JsonObjectWrapper(objectNode_0)
            __service.makeCallNotNull("RdWarmupService", "getById", __payload_0, true,
                parser = RdWarmupServiceProxyGetByIdResultClosure1x1()
            )
        }

    /**
     * Required arguments are always written, while branch, ideTypeId, statuses and devConfigId are
     * left out when null rather than sent as JSON null; for example branch = null with statuses =
     * emptyList() gives no "branch" key but "statuses": [].
     */
    override suspend fun listWarmupExecutions(
        batchInfo: BatchInfo,
        projectIdentifier: ProjectIdentifier,
        repositoryName: String,
        branch: String?,
        ideTypeId: String?,
        statuses: List<WarmupExecutionStatus>?,
        visibility: ConfigVisibility,
        devConfigId: String?
    ): Batch<Ref<Rd_WarmupExec>> = __decorator.decorateApiCall {
        val nodeFactory_1: JsonNodeFactory = JsonNodeFactory(false)
        val objectNode_1: ObjectNode = nodeFactory_1.objectNode()
        val nodeBuilder_1: JsonBuilderContext =
            JsonBuilderContext(objectNode_1, nodeFactory_1, jsonTreeParser)
        // An empty child object is made from the context's factory, filled by jsonify_BatchInfo,
        // and only attached under "batchInfo" by the nodeSetter call that follows.
        val nodeSetter_0: JsonValueBuilderContext =
            nodeBuilder_1.putContext("batchInfo")
        val objectNode_2: ObjectNode =
            nodeSetter_0.factory.objectNode()
        val nodeBuilder_2: JsonBuilderContext =
            JsonBuilderContext(objectNode_2, nodeSetter_0.factory,
                nodeSetter_0.mapper)
        if (batchInfo != null) {
            jsonify_BatchInfo(batchInfo, nodeBuilder_2, __service.registry)
        }
        nodeSetter_0.nodeSetter(objectNode_2)
        // Same pattern as batchInfo: build the child object first, then attach it under
        // "projectIdentifier".
        val nodeSetter_1: JsonValueBuilderContext =
            nodeBuilder_1.putContext("projectIdentifier")
        val objectNode_3: ObjectNode =
            nodeSetter_1.factory.objectNode()
        val nodeBuilder_3: JsonBuilderContext =
            JsonBuilderContext(objectNode_3, nodeSetter_1.factory,
                nodeSetter_1.mapper)
        if (projectIdentifier != null) {
            jsonify_ProjectIdentifier(projectIdentifier, nodeBuilder_3,
                __service.registry)
        }
        nodeSetter_1.nodeSetter(objectNode_3)
        nodeBuilder_1.put("repositoryName", repositoryName)
        if (branch != null) {
            nodeBuilder_1.put("branch", branch)
        }
        if (ideTypeId != null) {
            nodeBuilder_1.put("ideTypeId", ideTypeId)
        }
        if (statuses != null) {
            // The array is attached to the parent before it is filled; Jackson's set stores the
            // node itself, so elements pushed afterwards show up in the payload.
            val arrayNode_0: ArrayNode = nodeBuilder_1.__factory.arrayNode()
            nodeBuilder_1.__node.set<JsonNode>("statuses", arrayNode_0)
            val arrayBuilder_0: JsonArrayBuilderContext =
                JsonArrayBuilderContext(arrayNode_0, nodeBuilder_1.__factory,
                    nodeBuilder_1.__mapper)
            for (it_0: WarmupExecutionStatus in statuses) {
                // Each status gets its own array slot from pushContext and is written there by
                // jsonify_WarmupExecutionStatus, keeping the list's order.
                val nodeBuilder_4: JsonValueBuilderContext =
                    arrayBuilder_0.pushContext()
                jsonify_WarmupExecutionStatus(it_0, nodeBuilder_4,
                    __service.registry)
            }
        }
        // Unlike batchInfo, visibility is written straight into the value context, with no
        // intermediate object node.
        val nodeSetter_2: JsonValueBuilderContext =
            nodeBuilder_1.putContext("visibility")
        if (visibility != null) {
            jsonify_ConfigVisibility(visibility, nodeSetter_2,
                __service.registry)
        }
        if (devConfigId != null) {
            nodeBuilder_1.put("devConfigId", devConfigId)
        }
        val __payload_1: JsonObject =
            JsonObjectWrapper(objectNode_1)
        __service.makeCallNotNull("RdWarmupService", "listWarmupExecutions",
            __payload_1, true, parser = RdWarmupServiceProxyListWarmupExecutionsResultClosure1x1()
        )
    }

    /**
     * Uses makeCall with no parser; the reply is not read, so the method returns Unit.
     */
    override suspend fun stopAndDelete(warmupExecId: String): Unit {
        __decorator.decorateApiCall {
            val nodeFactory_2: JsonNodeFactory = JsonNodeFactory(false)
            val objectNode_4: ObjectNode = nodeFactory_2.objectNode()
            val nodeBuilder_5: JsonBuilderContext =
                JsonBuilderContext(objectNode_4, nodeFactory_2, jsonTreeParser)
            nodeBuilder_5.put("warmupExecId", warmupExecId)
            val __payload_2: JsonObject =
                JsonObjectWrapper(objectNode_4)
            __service.makeCall("RdWarmupService", "stopAndDelete", __payload_2,
                true)
        }
    }

    override suspend fun warmupStepsStatuses(lifetime: LifetimeSource,
                                             warmupExecId: String): InitializedChannel<WarmupStepsStatuses, WarmupStepsStatuses> =
        __decorator.decorateApiCall {
            // The LogsTab flag check runs before any payload is built or any channel is opened.
            check(RdWorkspaceService.Flags.LogsTab, __service)
            val nodeFactory_3: JsonNodeFactory = JsonNodeFactory(false)
            val objectNode_5: ObjectNode = nodeFactory_3.objectNode()
            val nodeBuilder_6: JsonBuilderContext =
                JsonBuilderContext(objectNode_5, nodeFactory_3, jsonTreeParser)
            nodeBuilder_6.put("warmupExecId", warmupExecId)
            val __payload_3: JsonObject =
                JsonObjectWrapper(objectNode_5)
            // The id combines a fixed prefix with the service's next id; if nextId() returned 7,
            // the id would be "RdWarmupService::warmupStepsStatuses/7".
            val __id: FluxId = FluxId(
                "RdWarmupService::warmupStepsStatuses/" + __service.nextId())
            // Updates arrive on this channel; the call below returns the initial value.
            val __requestChannel: ReceiveChannel<WarmupStepsStatuses> =
                channel(__id, __service, lifetime,
                    RdWarmupServiceProxyWarmupStepsStatusesResultChannelClosure1x1(this@RdWarmupServiceProxy))
            // pushId carries the same id the channel was opened with, tying this call to that
            // channel.
            val __meta: PacketMeta = PacketMeta(pushId = __id.fluxId)
            // This call goes to "flux/RdWarmupService" with the flag false and the meta, unlike
            // the plain calls, and its parsed reply becomes the channel's initial value.
            val responsePacket: WarmupStepsStatuses = __service.makeCallNotNull("flux/RdWarmupService",
                "warmupStepsStatuses", __payload_3, false, __meta,
                RdWarmupServiceProxyWarmupStepsStatusesResultInitialClosure1x1())
            // Reached only after the initial call returns; if makeCallNotNull throws,
            // handleTermination is never set up for this id.
            handleTermination(__id, __service, lifetime)
            return@decorateApiCall InitializedChannel(__requestChannel,
                responsePacket)
        }
    }
