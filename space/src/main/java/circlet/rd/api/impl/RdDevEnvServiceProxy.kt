/*
 * Implements RdDevEnvService on the client by turning each method's arguments into a JSON object
 * and sending it through ApiService as a named remote call. Every method runs inside the
 * decorator's decorateApiCall, builds a fresh Jackson tree with JsonBuilderContext, wraps the root
 * as a JsonObject payload and passes a result closure to makeCallNotNull, which parses the reply.
 * Nested arguments are written by jsonify_ helpers that receive the service registry. The two
 * hot-pool methods add a streaming step: they run a flag check, open a push channel under a new
 * FluxId, send that id with the call, and return the first result together with the channel.
 */
package circlet.rd.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import circlet.platform.client.handleTermination
import circlet.rd.api.RdHotPoolState
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.devconfig.ConfigVisibility
import circlet.rd.api.spaceport.InNewDevEnvParameters
import circlet.rd.api.spaceport.OutNewDevEnvParameters
import circlet.rd.api.spaceport.RdCreateDevEnv
import circlet.rd.api.spaceport.RdDevEnvService
import circlet.rd.api.spaceport.RdPersonalParameterMapping
import circlet.rd.api.spaceport.RepoWithBranch
import circlet.rd.api.spaceport.WarmupFindResult

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import libraries.coroutines.extra.LifetimeSource

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Proxy holding the transport and a call wrapper; every method sends its payload through __service
 * and runs its body inside __decorator.decorateApiCall.
 */
internal class RdDevEnvServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : RdDevEnvService {
    init {
        // Runs once per proxy instance, before any method can be called, so the service knows
        // which interface version this client speaks.
        __service.registerVersion("RdDevEnvService", "81a15daa424d91dba871d406f732fade2d753588")
    }

    /**
     * The whole RdCreateDevEnv goes under one key, giving a payload shaped like {"createDevEnv":
     * {...}}; the reply is parsed into a workspace reference.
     */
    override suspend fun create(createDevEnv: RdCreateDevEnv): Ref<Rd_Workspace> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // putContext reserves the "createDevEnv" slot, and nodeSetter later places the filled
            // object node into it.
            val valueContext = builder.putContext("createDevEnv")
            val objNode = valueContext.factory.objectNode()!!
            val objBuilder = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
            if (createDevEnv != null) {
                jsonify_RdCreateDevEnv(createDevEnv, objBuilder, __service.registry)
            }
            valueContext.nodeSetter(objNode)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            return@decorateApiCall __service.makeCallNotNull("RdDevEnvService", "create", _payload, true,
                parser = RdDevEnvServiceProxyCreateResultClosure1x1())
        }
    }

    /**
     * Payload is {"templateId": "...", "branchOverrides": [...]}; an empty list still sends the
     * key with an empty array.
     */
    override suspend fun findSuitableWarmup(templateId: String, branchOverrides: List<RepoWithBranch>): WarmupFindResult {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("templateId", templateId)
            val arrayNode = builder.__factory.arrayNode()
            // The array is attached to the root before it is filled; Jackson stores the node by
            // reference, so elements added afterwards still appear in the payload.
            builder.__node.set<JsonNode>("branchOverrides", arrayNode)
            val arrayBuilder = JsonArrayBuilderContext(arrayNode!!, builder.__factory, builder.__mapper)
            branchOverrides.forEach {
                // Each item gets its own array slot, so array order matches list order; two repos
                // give two objects, first to last.
                val valueContext = arrayBuilder.pushContext()
                val objNode = valueContext.factory.objectNode()!!
                val objBuilder = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                jsonify_RepoWithBranch(it, objBuilder, __service.registry)
                valueContext.nodeSetter(objNode)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            return@decorateApiCall __service.makeCallNotNull("RdDevEnvService", "findSuitableWarmup", _payload, true,
                parser = RdDevEnvServiceProxyFindSuitableWarmupResultClosure1x1())
        }
    }

    /**
     * Takes no arguments, so the payload is the empty object {}.
     */
    override suspend fun generateEnvironmentName(): String {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            // The builder is created but nothing is written through it, which leaves rootNode
            // empty.
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            return@decorateApiCall __service.makeCallNotNull("RdDevEnvService", "generateEnvironmentName", _payload, true,
                parser = RdDevEnvServiceProxyGenerateEnvironmentNameResultClosure1x1())
        }
    }

    /**
     * Builds {"projectKey": {...}, "repoUrl": "...", "batchInfo": {...}, "states": [...]}; when
     * batchInfo is null that key is left out entirely. For example, null batchInfo and no states
     * give {"projectKey": {...}, "repoUrl": "...", "states": []}.
     */
    override suspend fun getDevEnvironmentsInRepo(projectKey: ProjectKey, repoUrl: String, batchInfo: BatchInfo?, states: Collection<RdWorkspaceState>): Batch<Ref<Rd_Workspace>> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val keyContext = builder.putContext("projectKey")
            val keyNode = keyContext.factory.objectNode()!!
            val keyBuilder = JsonBuilderContext(keyNode, keyContext.factory, keyContext.mapper)
            if (projectKey != null) {
                jsonify_ProjectKey(projectKey, keyBuilder, __service.registry)
            }
            keyContext.nodeSetter(keyNode)
            builder.put("repoUrl", repoUrl)
            // Leaving the key out, rather than writing an explicit null, is how a missing batch
            // request is expressed.
            if (batchInfo != null) {
                val batchContext = builder.putContext("batchInfo")
                val batchNode = batchContext.factory.objectNode()!!
                val batchBuilder = JsonBuilderContext(batchNode, batchContext.factory, batchContext.mapper)
                jsonify_BatchInfo(batchInfo, batchBuilder, __service.registry)
                batchContext.nodeSetter(batchNode)
            }
            val arrayNode = builder.__factory.arrayNode()
            builder.__node.set<JsonNode>("states", arrayNode)
            val arrayBuilder = JsonArrayBuilderContext(arrayNode!!, builder.__factory, builder.__mapper)
            states.forEach {
                // Unlike RepoWithBranch, each state is written straight into the array slot
                // context with no separate object node, so jsonify_RdWorkspaceState decides the
                // element's JSON form itself.
                jsonify_RdWorkspaceState(it, arrayBuilder.pushContext(), __service.registry)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            return@decorateApiCall __service.makeCallNotNull("RdDevEnvService", "getDevEnvironmentsInRepo", _payload, true,
                parser = RdDevEnvServiceProxyGetDevEnvironmentsInRepoResultClosure1x1())
        }
    }

    /**
     * Returns the current hot-pool state plus a channel of later states; warmupId and branch are
     * sent only when non-null, while checkWarmup is always sent.
     */
    override suspend fun getHotPoolState(lifetime: LifetimeSource, devConfId: String, warmupId: String?, branch: String?, checkWarmup: Boolean): InitializedChannel<RdHotPoolState, RdHotPoolState> {
        return __decorator.decorateApiCall {
            // The flag check runs first, before any payload is built or channel opened.
            check(RdDevEnvService.Flags.CreateDevEnvFormV3, __service)
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("devConfId", devConfId)
            if (warmupId != null) builder.put("warmupId", warmupId)
            if (branch != null) builder.put("branch", branch)
            builder.put("checkWarmup", checkWarmup)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The update channel is opened before the initial call so that no update is missed
            val fluxId = FluxId("RdDevEnvService::getHotPoolState/${__service.nextId()}")
            // The channel is bound to the caller's lifetime and parses pushed messages with a
            // closure that is given this proxy.
            val _flux = channel(fluxId, __service, lifetime, RdDevEnvServiceProxyGetHotPoolStateResultChannelClosure1x1(this@RdDevEnvServiceProxy))
            // Goes to the "flux/RdDevEnvService" target, and PacketMeta's pushId tells the server
            // which channel should receive later updates; the initial closure parses only the
            // first state.
            val initialResult = __service.makeCallNotNull("flux/RdDevEnvService", "getHotPoolState", _payload, false,
                PacketMeta(pushId = fluxId.fluxId), RdDevEnvServiceProxyGetHotPoolStateResultInitialClosure1x1())
            // Registered after the initial call returns, tying the flux id's termination to the
            // same lifetime that owns the channel.
            handleTermination(fluxId, __service, lifetime)
            // Pairs the first state with the live channel, so callers get a value at once and
            // updates afterwards.
            return@decorateApiCall InitializedChannel(_flux, initialResult)
        }
    }

    /**
     * Same streaming protocol as getHotPoolState, but branches are given as a list of
     * RepoWithBranch objects instead of a single branch string.
     */
    override suspend fun getHotPoolState2(lifetime: LifetimeSource, devConfId: String, warmupId: String?, reposWithBranch: List<RepoWithBranch>, checkWarmup: Boolean): InitializedChannel<RdHotPoolState, RdHotPoolState> {
        return __decorator.decorateApiCall {
            check(RdDevEnvService.Flags.CreateDevEnvFormV3, __service)
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("devConfId", devConfId)
            if (warmupId != null) builder.put("warmupId", warmupId)
            val arrayNode = builder.__factory.arrayNode()
            builder.__node.set<JsonNode>("reposWithBranch", arrayNode)
            val arrayBuilder = JsonArrayBuilderContext(arrayNode!!, builder.__factory, builder.__mapper)
            reposWithBranch.forEach {
                val valueContext = arrayBuilder.pushContext()
                val objNode = valueContext.factory.objectNode()!!
                val objBuilder = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                jsonify_RepoWithBranch(it, objBuilder, __service.registry)
                valueContext.nodeSetter(objNode)
            }
            // checkWarmup is written after the array; a JSON object's meaning does not depend on
            // key order, so this order has no effect on the request.
            builder.put("checkWarmup", checkWarmup)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The method name in the prefix keeps these flux ids apart from those of
            // getHotPoolState even if nextId returned the same number.
            val fluxId = FluxId("RdDevEnvService::getHotPoolState2/${__service.nextId()}")
            val _flux = channel(fluxId, __service, lifetime, RdDevEnvServiceProxyGetHotPoolState2ResultChannelClosure1x1(this@RdDevEnvServiceProxy))
            val initialResult = __service.makeCallNotNull("flux/RdDevEnvService", "getHotPoolState2", _payload, false,
                PacketMeta(pushId = fluxId.fluxId), RdDevEnvServiceProxyGetHotPoolState2ResultInitialClosure1x1())
            handleTermination(fluxId, __service, lifetime)
            return@decorateApiCall InitializedChannel(_flux, initialResult)
        }
    }

    /**
     * Sends a single field, {"devConfId": "..."}, and parses the reply into a list of parameter
     * mappings.
     */
    override suspend fun getLastUsedPersonalParameters(devConfId: String): List<RdPersonalParameterMapping> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("devConfId", devConfId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            return@decorateApiCall __service.makeCallNotNull("RdDevEnvService", "getLastUsedPersonalParameters", _payload, true,
                parser = RdDevEnvServiceProxyGetLastUsedPersonalParametersResultClosure1x1())
        }
    }

    /**
     * Same batch and states encoding as getDevEnvironmentsInRepo, without the project and
     * repository fields; null batchInfo is omitted.
     */
    override suspend fun getPersonalDevEnvironments(batchInfo: BatchInfo?, states: Collection<RdWorkspaceState>): Batch<Ref<Rd_Workspace>> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            if (batchInfo != null) {
                val batchContext = builder.putContext("batchInfo")
                val batchNode = batchContext.factory.objectNode()!!
                val batchBuilder = JsonBuilderContext(batchNode, batchContext.factory, batchContext.mapper)
                jsonify_BatchInfo(batchInfo, batchBuilder, __service.registry)
                batchContext.nodeSetter(batchNode)
            }
            val arrayNode = builder.__factory.arrayNode()
            builder.__node.set<JsonNode>("states", arrayNode)
            val arrayBuilder = JsonArrayBuilderContext(arrayNode!!, builder.__factory, builder.__mapper)
            states.forEach {
                jsonify_RdWorkspaceState(it, arrayBuilder.pushContext(), __service.registry)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            return@decorateApiCall __service.makeCallNotNull("RdDevEnvService", "getPersonalDevEnvironments", _payload, true,
                parser = RdDevEnvServiceProxyGetPersonalDevEnvironmentsResultClosure1x1())
        }
    }

    /**
     * intention is optional and left out of the payload when null; visibility is always given its
     * own key.
     */
    override suspend fun resolveNewDevEnvParameters(intention: InNewDevEnvParameters?, visibility: ConfigVisibility): OutNewDevEnvParameters {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            if (intention != null) {
                val intentionContext = builder.putContext("intention")
                val intentionNode = intentionContext.factory.objectNode()!!
                val intentionBuilder = JsonBuilderContext(intentionNode, intentionContext.factory, intentionContext.mapper)
                jsonify_InNewDevEnvParameters(intention, intentionBuilder, __service.registry)
                intentionContext.nodeSetter(intentionNode)
            }
            // The slot is reserved before the null check, and jsonify_ConfigVisibility writes its
            // value straight into this context rather than into a separate object node.
            val visibilityContext = builder.putContext("visibility")
            if (visibility != null) {
                jsonify_ConfigVisibility(visibility, visibilityContext, __service.registry)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            return@decorateApiCall __service.makeCallNotNull("RdDevEnvService", "resolveNewDevEnvParameters", _payload, true,
                parser = RdDevEnvServiceProxyResolveNewDevEnvParametersResultClosure1x1())
        }
    }
}
