/*
 * Client-side proxy for RdPersonalWorkspacesService that turns each Kotlin call into a JSON
 * parameter object and sends it through ApiService, with every body run inside the decorator's
 * decorateApiCall. The three channel methods share one sequence: build the parameters, mint a
 * FluxId from the method name and the service's nextId, open a channel bound to that id and
 * lifetime, make the initial call tagged with the same id, register termination handling, then
 * return channel and initial record together. The two project-list methods skip the channel and
 * make a single call. Nullable arguments are left out of the JSON rather than written as null.
 */
package circlet.rd.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import circlet.rd.api.DevEnvironmentDisplayState
import circlet.rd.api.PersonalWorkspaceUpdate
import circlet.rd.api.PersonalWorkspacesForWidgets
import circlet.rd.api.PersonalWorkspacesInitialRecord
import circlet.rd.api.RdPersonalWorkspacesService
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspaceStateFilter
import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * The class holds only the transport service and the decorator; it keeps no per-call state, since
 * each method builds its own JSON tree.
 */
@Suppress("EXPERIMENTAL_API_USAGE", "UNUSED_VARIABLE", "KotlinRedundantDiagnosticSuppress")
internal class RdPersonalWorkspacesServiceProxy(
    val __service: ApiService,
    val __decorator : ApiDecorator
) : RdPersonalWorkspacesService {

    init {
        // Runs once per proxy instance, so the service name and its version string are registered
        // with the ApiService before any method can be called.
        __service.registerVersion("RdPersonalWorkspacesService", "c86dfc3739042ddc29773062e103995be6a875d3")
    }

    /**
     * Opens a stream of PersonalWorkspaceUpdate items plus a PersonalWorkspacesInitialRecord. Each
     * optional filter is written only when non-null, so a call with every filter null sends an
     * empty object {}.
     */
    override suspend fun getPersonalWorkspacesChannel(lifetime: LifetimeSource, stateFilter: RdWorkspaceStateFilter?, ideTypeId: String?, devConfigId: String?, computeConnectionId: RdComputeConnectionIdentifierDTO?, initialBatchSize: Int?): InitializedChannel<PersonalWorkspaceUpdate, PersonalWorkspacesInitialRecord> = __decorator.decorateApiCall {
        // A fresh factory and root node per call, so parameter trees are never shared between
        // calls.
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __context = JsonBuilderContext(__node, __factory, jsonTreeParser)

        if (stateFilter != null) {
            run {
                // putContext yields a context for the "stateFilter" key, and the jsonify helper
                // writes the filter through it, resolving types via the service registry.
                val __entryContext = __context.putContext("stateFilter")
                jsonify_RdWorkspaceStateFilter(stateFilter, __entryContext, __service.registry)
            }
        }

        if (ideTypeId != null) {
            __context.put("ideTypeId", ideTypeId)
        }

        if (devConfigId != null) {
            __context.put("devConfigId", devConfigId)
        }

        if (computeConnectionId != null) {
            run {
                val __entryContext = __context.putContext("computeConnectionId")
                // the DTO is written into its own object node, which is then set as the entry's value
                val __objNode = __entryContext.factory.objectNode()
                jsonify_RdComputeConnectionIdentifierDTO(computeConnectionId, JsonBuilderContext(__objNode, __entryContext.factory, __entryContext.mapper), __service.registry)
                __entryContext.nodeSetter(__objNode)
            }
        }

        if (initialBatchSize != null) {
            __context.put("initialBatchSize", initialBatchSize)
        }

        // Every parameter must be written to __node before this point, since __params is what gets
        // sent.
        val __params: JsonObject = JsonObjectWrapper(__node)

        // The id joins the method name and the service counter, e.g.
        // "RdPersonalWorkspacesService::getPersonalWorkspacesChannel/7" when nextId returns 7, so
        // channels differ as long as nextId yields different values.
        val fluxId = FluxId("RdPersonalWorkspacesService::getPersonalWorkspacesChannel/${__service.nextId()}")

        // The channel is opened before the initial call is made, and the closure receives this
        // proxy for parsing updates.
        val channel = channel(fluxId, __service, lifetime, RdPersonalWorkspacesServiceProxyGetPersonalWorkspacesChannelResultChannelClosure1x1(this@RdPersonalWorkspacesServiceProxy))

        // The request goes to the "flux/" endpoint and carries the flux id as pushId in
        // PacketMeta, the same id the channel was opened with; the result is cast to
        // PersonalWorkspacesInitialRecord.
        @Suppress("UNCHECKED_CAST")
        val initialRecord = __service.makeCallNotNull("flux/RdPersonalWorkspacesService", "getPersonalWorkspacesChannel", __params, false, PacketMeta(pushId = fluxId.fluxId), RdPersonalWorkspacesServiceProxyGetPersonalWorkspacesChannelResultInitialClosure1x1()) as PersonalWorkspacesInitialRecord
        // Reached only after the initial call returns; if that call throws, termination handling
        // is never registered for this flux id.
        handleTermination(fluxId, __service, lifetime)

        // Pairs the already-open channel with the record returned by the initial call.
        InitializedChannel(channel, initialRecord)
    }

    /**
     * Differs from the first version: states is sent as a JSON array, ownerFilter is required and
     * always written, and a search string can be added. For example, states = [] sends "states":
     * [], while null omits the key.
     */
    override suspend fun getPersonalWorkspacesChannelV2(lifetime: LifetimeSource, states: List<DevEnvironmentDisplayState>?, ideTypeId: String?, devConfigId: String?, computeConnectionId: RdComputeConnectionIdentifierDTO?, ownerFilter: RdWorkspaceOwnerFilter, initialBatchSize: Int?, search: String?): InitializedChannel<PersonalWorkspaceUpdate, PersonalWorkspacesInitialRecord> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __context = JsonBuilderContext(__node, __factory, jsonTreeParser)

        if (states != null) {
            run {
                // The array node is attached under "states" before any element is written, so even
                // an empty list produces the key.
                val __entryContext = JsonArrayBuilderContext(__context.__factory.arrayNode().also { __context.__node.set<JsonNode>("states", it) }, __context.__factory, __context.__mapper)

                for (__element in states) {
                    // One pushContext call per element, in list iteration order, so duplicates in
                    // states are sent as separate entries.
                    val __elementContext = __entryContext.pushContext()
                    jsonify_DevEnvironmentDisplayState(__element, __elementContext, __service.registry)
                }
            }
        }

        if (ideTypeId != null) {
            __context.put("ideTypeId", ideTypeId)
        }

        if (devConfigId != null) {
            __context.put("devConfigId", devConfigId)
        }

        if (computeConnectionId != null) {
            run {
                val __entryContext = __context.putContext("computeConnectionId")
                // the DTO is written into its own object node, which is then set as the entry's value
                val __objNode = __entryContext.factory.objectNode()
                jsonify_RdComputeConnectionIdentifierDTO(computeConnectionId, JsonBuilderContext(__objNode, __entryContext.factory, __entryContext.mapper), __service.registry)
                __entryContext.nodeSetter(__objNode)
            }
        }

        // ownerFilter is non-nullable, so this block has no null check and the key appears in
        // every request of this method.
        run {
            val __entryContext = __context.putContext("ownerFilter")
            jsonify_RdWorkspaceOwnerFilter(ownerFilter, __entryContext, __service.registry)
        }

        if (initialBatchSize != null) {
            __context.put("initialBatchSize", initialBatchSize)
        }

        if (search != null) {
            __context.put("search", search)
        }

        val __params: JsonObject = JsonObjectWrapper(__node)

        // Same id scheme as the first version, but with this method's name, so ids from the two
        // methods never collide.
        val fluxId = FluxId("RdPersonalWorkspacesService::getPersonalWorkspacesChannelV2/${__service.nextId()}")

        val channel = channel(fluxId, __service, lifetime, RdPersonalWorkspacesServiceProxyGetPersonalWorkspacesChannelV2ResultChannelClosure1x1(this@RdPersonalWorkspacesServiceProxy))

        @Suppress("UNCHECKED_CAST")
        val initialRecord = __service.makeCallNotNull("flux/RdPersonalWorkspacesService", "getPersonalWorkspacesChannelV2", __params, false, PacketMeta(pushId = fluxId.fluxId), RdPersonalWorkspacesServiceProxyGetPersonalWorkspacesChannelV2ResultInitialClosure1x1()) as PersonalWorkspacesInitialRecord
        handleTermination(fluxId, __service, lifetime)

        InitializedChannel(channel, initialRecord)
    }

    /**
     * Both the updates and the initial record are PersonalWorkspacesForWidgets. With projectKey
     * null, mrNumber 12 and limit 5, the parameters are {"mrNumber":12,"limit":5}.
     */
    override suspend fun getPersonalWorkspacesForWidgetsChannel(lifetime: LifetimeSource, projectKey: ProjectKey?, mrNumber: Int?, limit: Int): InitializedChannel<PersonalWorkspacesForWidgets, PersonalWorkspacesForWidgets> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __context = JsonBuilderContext(__node, __factory, jsonTreeParser)

        if (projectKey != null) {
            run {
                val __entryContext = __context.putContext("projectKey")
                // the key is written into its own object node, which is then set as the entry's value
                val __objNode = __entryContext.factory.objectNode()
                jsonify_ProjectKey(projectKey, JsonBuilderContext(__objNode, __entryContext.factory, __entryContext.mapper), __service.registry)
                __entryContext.nodeSetter(__objNode)
            }
        }

        if (mrNumber != null) {
            __context.put("mrNumber", mrNumber)
        }

        // limit is a non-null Int, so it is written on every call, with zero or negative values
        // passed on unchanged.
        __context.put("limit", limit)

        val __params: JsonObject = JsonObjectWrapper(__node)

        val fluxId = FluxId("RdPersonalWorkspacesService::getPersonalWorkspacesForWidgetsChannel/${__service.nextId()}")

        val channel = channel(fluxId, __service, lifetime, RdPersonalWorkspacesServiceProxyGetPersonalWorkspacesForWidgetsChannelResultChannelClosure1x1(this@RdPersonalWorkspacesServiceProxy))

        @Suppress("UNCHECKED_CAST")
        val initialRecord = __service.makeCallNotNull("flux/RdPersonalWorkspacesService", "getPersonalWorkspacesForWidgetsChannel", __params, false, PacketMeta(pushId = fluxId.fluxId), RdPersonalWorkspacesServiceProxyGetPersonalWorkspacesForWidgetsChannelResultInitialClosure1x1()) as PersonalWorkspacesForWidgets
        handleTermination(fluxId, __service, lifetime)

        InitializedChannel(channel, initialRecord)
    }

    /**
     * One-shot request whose parameter object stays empty, since the context built here receives
     * no entries; the fourth argument is true here, unlike the flux calls.
     */
    override suspend fun projectsWithAllEnvironments(): List<Ref<PR_Project>> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __context = JsonBuilderContext(__node, __factory, jsonTreeParser)

        val __params: JsonObject = JsonObjectWrapper(__node)

        @Suppress("UNCHECKED_CAST")
        __service.makeCallNotNull("RdPersonalWorkspacesService", "projectsWithAllEnvironments", __params, true, parser = RdPersonalWorkspacesServiceProxyProjectsWithAllEnvironmentsResultClosure1x1()) as List<Ref<PR_Project>>
    }

    /**
     * Same empty-parameter request as projectsWithAllEnvironments, but sent through makeCall
     * rather than makeCallNotNull before the same cast.
     */
    override suspend fun projectsWithPersonalWorkspace(): List<Ref<PR_Project>> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __context = JsonBuilderContext(__node, __factory, jsonTreeParser)

        val __params: JsonObject = JsonObjectWrapper(__node)

        @Suppress("UNCHECKED_CAST")
        __service.makeCall("RdPersonalWorkspacesService", "projectsWithPersonalWorkspace", __params, true, parser = RdPersonalWorkspacesServiceProxyProjectsWithPersonalWorkspaceResultClosure1x1()) as List<Ref<PR_Project>>
    }

}
