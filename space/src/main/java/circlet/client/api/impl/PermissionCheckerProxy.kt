/*
 * Client-side implementation of the permission checking API that turns each Kotlin call into a
 * JSON request sent through an ApiService. Every method runs inside the decorator's
 * decorateApiCall. It builds a Jackson ObjectNode payload through JsonBuilderContext helpers and
 * the jsonify functions, then hands it to makeCallNotNull with a parser closure for the reply. The
 * two plain calls return one parsed value. The four flux methods also open a push channel keyed by
 * a fresh FluxId, fetch an initial value over the flux route, and tie the subscription's end to
 * the caller's lifetime.
 */
package circlet.client.api.impl

import circlet.client.api.ContextProfileRights
import circlet.client.api.ContextProfileRightsIn
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.GlobalRights
import circlet.client.api.NamespaceRights
import circlet.client.api.PermissionChecker
import circlet.client.api.PermissionTarget
import circlet.client.api.PrincipalIn
import circlet.client.api.ProfileRights
import circlet.client.api.TeamRights
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

/**
 * Holds the service that carries every call and the decorator that wraps each one; both are shared
 * by all methods and fixed at construction.
 */
internal class PermissionCheckerProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : PermissionChecker {
    /**
     * Registers the API name with a version string on the service once per proxy instance, before
     * any method on it can run.
     */
    init {
        __service.registerVersion("PermissionChecker", 
            "17794cd76dd0959f9011c36b8354c85207b2cf0e")
    }
    /**
     * Sends one request whose payload has three keys: principal and target as nested objects and
     * uniqueRightCode as a string. It returns the Boolean produced by the parser closure.
     */
    public override suspend fun checkPermission(
        principal: PrincipalIn,
        uniqueRightCode: String,
        target: PermissionTarget
    ): Boolean = __decorator.decorateApiCall {
        // The parameters are rebound as nullable locals; the null checks below only decide whether
        // the nested object gets filled, since the node is attached either way.
        val principal: PrincipalIn? = principal
        val uniqueRightCode: String = uniqueRightCode
        val target: PermissionTarget? = target
        val mapper: JsonNodeFactory = JsonNodeFactory(false)
        val __payload: ObjectNode = mapper.objectNode()!!
        val __data: JsonBuilderContext = JsonBuilderContext(__payload, mapper, jsonTreeParser)
        // putContext reserves the principal key and yields a setter; the object is filled in a
        // separate node and only installed by nodeSetter after jsonify finishes.
        val principalContext: JsonValueBuilderContext = __data.putContext("principal")
        val principalNode: ObjectNode = principalContext.factory.objectNode()!!
        val principalObject: JsonBuilderContext = JsonBuilderContext(principalNode, principalContext.factory,
                principalContext.mapper)
        if (principal != null) {
            jsonify_PrincipalIn(principal, principalObject, __service.registry)
        }
        // Installing the node here means the principal key is present even when jsonify did not
        // run, holding an empty object.
        principalContext.nodeSetter.invoke(principalNode)
        __data.put("uniqueRightCode", uniqueRightCode)
        // Same reserve, fill and install steps as for principal, with the same registry passed for
        // nested types.
        val targetContext: JsonValueBuilderContext = __data.putContext("target")
        val targetNode: ObjectNode = targetContext.factory.objectNode()!!
        val targetObject: JsonBuilderContext = JsonBuilderContext(targetNode, targetContext.factory,
                targetContext.mapper)
        if (target != null) {
            jsonify_PermissionTarget(target, targetObject, __service.registry)
        }
        targetContext.nodeSetter.invoke(targetNode)
        val _payload: JsonObject = JsonObjectWrapper(__payload)
        // The positional true sits where the flux methods pass withRetry = false; the reply is
        // read by a parser closure created for this call.
        __service.makeCallNotNull("PermissionChecker", "checkPermission", _payload, true,
            parser = PermissionCheckerProxyCheckPermissionResultClosure1x1())
    }
    
    /**
     * Serializes every requested context into one array and returns the parsed
     * ContextProfileRights for all of them in a single round trip.
     */
    public override suspend fun getProfilesPermissions(contexts: List<ContextProfileRightsIn>): ContextProfileRights =
            __decorator.decorateApiCall {
        val contexts: List<ContextProfileRightsIn> = contexts
        // The GranularPermissions flag is checked against the service before any payload is built,
        // so this step comes before all serialization.
        DocumentApiCommonFlags.GranularPermissions.check(__service)
        val mapper: JsonNodeFactory = JsonNodeFactory(false)
        val __payload: ObjectNode = mapper.objectNode()!!
        val __data: JsonBuilderContext = JsonBuilderContext(__payload, mapper, jsonTreeParser)
        // The array is attached under contexts before it is filled; Jackson keeps the node by
        // reference, so elements pushed later still end up in the payload. An empty list sends
        // contexts as [].
        val __list = __data.__factory.arrayNode()
        __data.__node.set<JsonNode>("contexts", __list)
        val contexts_1: JsonArrayBuilderContext = JsonArrayBuilderContext(__list!!, __data.__factory,
                __data.__mapper)
        val __iterator = contexts.iterator()
        while(__iterator.hasNext()) {
            val element: ContextProfileRightsIn = __iterator.next()
            // pushContext opens a new slot at the end of the array; the element's object is built
            // and filled first, then placed there by nodeSetter, keeping list order.
            val element_1: JsonValueBuilderContext = contexts_1.pushContext()
            val __node: ObjectNode = element_1.factory.objectNode()!!
            val __obj: JsonBuilderContext = JsonBuilderContext(__node, element_1.factory, element_1.mapper)
            jsonify_ContextProfileRightsIn(element, __obj, __service.registry)
            element_1.nodeSetter.invoke(__node)
        }
        val _payload: JsonObject = JsonObjectWrapper(__payload)
        __service.makeCallNotNull("PermissionChecker", "getProfilesPermissions", _payload, true,
            parser = PermissionCheckerProxyGetProfilesPermissionsResultClosure1x1())
    }
    
    /**
     * Opens a subscription to the caller's global rights and returns a channel of later updates
     * together with the current value. The payload stays an empty object because __data writes
     * nothing.
     */
    public override suspend fun ownGlobalPermissionsFlux(lifetime: LifetimeSource): 
            InitializedChannel<GlobalRights, GlobalRights> = __decorator.decorateApiCall {
        val lifetime: LifetimeSource = lifetime
        val mapper: JsonNodeFactory = JsonNodeFactory(false)
        val __payload: ObjectNode = mapper.objectNode()!!
        val __data: JsonBuilderContext = JsonBuilderContext(__payload, mapper, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(__payload)
        // The flux id joins the method path with the service's next id, so subscriptions get
        // distinct ids. For example, a nextId of 7 gives
        // PermissionChecker::ownGlobalPermissionsFlux/7.
        val __fluxGuid: FluxId = FluxId("PermissionChecker::ownGlobalPermissionsFlux/${__service.nextId()}")
        // The channel is registered under the flux id and bound to lifetime before the initial
        // request is sent; its closure receives this proxy.
        val __channel: ReceiveChannel<GlobalRights> = channel<GlobalRights>(__fluxGuid, __service, lifetime, 
                PermissionCheckerProxyOwnGlobalPermissionsFluxResultChannelClosure1x1(this))
        // pushId carries the same flux id, linking the initial call to the channel opened above.
        val __meta: PacketMeta = PacketMeta(pushId = __fluxGuid.fluxId)
        // The initial value is requested from the flux-prefixed service name and is not retried.
        val __init: GlobalRights = __service.makeCallNotNull("flux/PermissionChecker", "ownGlobalPermissionsFlux",
                _payload, withRetry = false, meta = __meta,
                parser = PermissionCheckerProxyOwnGlobalPermissionsFluxResultInitialClosure1x1())
        // Termination handling is set up only after the initial value arrives; if makeCallNotNull
        // throws, this line is never reached.
        handleTermination(__fluxGuid, __service, lifetime)
        // Pairs the update channel with the initial value so callers get a starting state plus
        // later changes.
        InitializedChannel(__channel, __init)
    }
    
    /**
     * Same flow as ownGlobalPermissionsFlux, for namespace rights, with its own flux id prefix and
     * parser closures.
     */
    public override suspend fun ownNamespacePermissionsFlux(lifetime: LifetimeSource): 
            InitializedChannel<NamespaceRights, NamespaceRights> = __decorator.decorateApiCall {
        val lifetime: LifetimeSource = lifetime
        val mapper: JsonNodeFactory = JsonNodeFactory(false)
        val __payload: ObjectNode = mapper.objectNode()!!
        val __data: JsonBuilderContext = JsonBuilderContext(__payload, mapper, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(__payload)
        val __fluxGuid: FluxId = FluxId("PermissionChecker::ownNamespacePermissionsFlux/${__service.nextId()}")
        val __channel: ReceiveChannel<NamespaceRights> = channel<NamespaceRights>(__fluxGuid, __service, lifetime, 
                PermissionCheckerProxyOwnNamespacePermissionsFluxResultChannelClosure1x1(this))
        val __meta: PacketMeta = PacketMeta(pushId = __fluxGuid.fluxId)
        val __init: NamespaceRights = __service.makeCallNotNull("flux/PermissionChecker", "ownNamespacePermissionsFlux",
                _payload, withRetry = false, meta = __meta,
                parser = PermissionCheckerProxyOwnNamespacePermissionsFluxResultInitialClosure1x1())
        handleTermination(__fluxGuid, __service, lifetime)
        InitializedChannel(__channel, __init)
    }
    
    /**
     * Same flow as ownGlobalPermissionsFlux, for profile rights, with its own flux id prefix and
     * parser closures.
     */
    public override suspend fun ownProfilePermissionsFlux(lifetime: LifetimeSource): 
            InitializedChannel<ProfileRights, ProfileRights> = __decorator.decorateApiCall {
        val lifetime: LifetimeSource = lifetime
        val mapper: JsonNodeFactory = JsonNodeFactory(false)
        val __payload: ObjectNode = mapper.objectNode()!!
        val __data: JsonBuilderContext = JsonBuilderContext(__payload, mapper, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(__payload)
        val __fluxGuid: FluxId = FluxId("PermissionChecker::ownProfilePermissionsFlux/${__service.nextId()}")
        val __channel: ReceiveChannel<ProfileRights> = channel<ProfileRights>(__fluxGuid, __service, lifetime, 
                PermissionCheckerProxyOwnProfilePermissionsFluxResultChannelClosure1x1(this))
        val __meta: PacketMeta = PacketMeta(pushId = __fluxGuid.fluxId)
        val __init: ProfileRights = __service.makeCallNotNull("flux/PermissionChecker", "ownProfilePermissionsFlux",
                _payload, withRetry = false, meta = __meta,
                parser = PermissionCheckerProxyOwnProfilePermissionsFluxResultInitialClosure1x1())
        handleTermination(__fluxGuid, __service, lifetime)
        InitializedChannel(__channel, __init)
    }
    
    /**
     * Same flow as ownGlobalPermissionsFlux, for team rights, with its own flux id prefix and
     * parser closures.
     */
    public override suspend fun ownTeamPermissionsFlux(lifetime: LifetimeSource): 
            InitializedChannel<TeamRights, TeamRights> = __decorator.decorateApiCall {
        val lifetime: LifetimeSource = lifetime
        val mapper: JsonNodeFactory = JsonNodeFactory(false)
        val __payload: ObjectNode = mapper.objectNode()!!
        val __data: JsonBuilderContext = JsonBuilderContext(__payload, mapper, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(__payload)
        val __fluxGuid: FluxId = FluxId("PermissionChecker::ownTeamPermissionsFlux/${__service.nextId()}")
        val __channel: ReceiveChannel<TeamRights> = channel<TeamRights>(__fluxGuid, __service, lifetime, 
                PermissionCheckerProxyOwnTeamPermissionsFluxResultChannelClosure1x1(this))
        val __meta: PacketMeta = PacketMeta(pushId = __fluxGuid.fluxId)
        val __init: TeamRights = __service.makeCallNotNull("flux/PermissionChecker", "ownTeamPermissionsFlux",
                _payload, withRetry = false, meta = __meta,
                parser = PermissionCheckerProxyOwnTeamPermissionsFluxResultInitialClosure1x1())
        handleTermination(__fluxGuid, __service, lifetime)
        InitializedChannel(__channel, __init)
    }
}
