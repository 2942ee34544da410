/*
 * Implements the Star interface on the client by turning each method call into a remote call
 * through ApiService, with every call wrapped by __decorator.decorateApiCall. Each method builds a
 * Jackson ObjectNode payload, wraps it as a JsonObject and passes it with the service name and
 * method name to the service, where a result closure decodes the reply. Only addStar and addUnstar
 * put fields in the payload; every other method sends an empty object. The constructor registers a
 * version for "Star" before any method can run. membersOfStarredTeamsAndSubteams is the one
 * streaming call: it makes a flux id, binds a channel to it, fetches the initial value and then
 * sets up termination, in that order.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.Star
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.star.StarredItemKind
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Both constructor values are shared by every method: __service carries out the remote calls and
 * supplies ids and the serializer registry, and __decorator wraps each call body.
 */
internal class StarProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Star {
    init {
        // The version is registered in init, so it is in place for every call made through this
        // instance.
        __service.registerVersion("Star", "522a0d6adbd305643ded592895b8c1d790e20fdc")
    }

    /**
     * Sends a payload of the form {"tid": tid, "kind": <serialized kind>} and returns Unit, which
     * is why it uses makeCall and no result closure.
     */
    override suspend fun addStar(
        tid: String,
        kind: StarredItemKind
    ): Unit = __decorator.decorateApiCall {
        // The factory and root node are fresh for each call, so no payload state is shared between
        // calls or coroutines.
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            put("tid", tid)
            // putContext opens a nested slot under "kind", and jsonify_StarredItemKind writes the
            // value into it using the service registry.
            putContext("kind")
                .let { context -> kind?.let { jsonify_StarredItemKind(it, context, __service.registry) } }
        }
        // The service takes the JsonObject interface, so the Jackson tree is passed to it through
        // this wrapper.
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("Star", "addStar", _payload, true)
    }

    /**
     * Builds exactly the same payload shape as addStar and differs only in the remote method name
     * "addUnstar", so a change to one payload should be made to the other.
     */
    override suspend fun addUnstar(
        tid: String,
        kind: StarredItemKind
    ): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            put("tid", tid)
            putContext("kind")
                .let { context -> kind?.let { jsonify_StarredItemKind(it, context, __service.registry) } }
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("Star", "addUnstar", _payload, true)
    }

    /**
     * Sends an empty object {}; the context built on the next lines adds nothing, and the result
     * closure turns the reply into member profile refs.
     */
    override suspend fun membersOfStarredTeams(
    ): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Star", "membersOfStarredTeams", _payload, true, null, StarProxyMembersOfStarredTeamsResultClosure1x1())
    }

    /**
     * Returns both a first snapshot and a live channel of later updates, each a list of strings,
     * kept open for the given lifetime.
     */
    override suspend fun membersOfStarredTeamsAndSubteams(
        lifetime: LifetimeSource
    ): InitializedChannel<List<String>, List<String>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // Appending service.nextId() gives each subscription its own id; if nextId returned 7, the
        // id would be "Star::membersOfStarredTeamsAndSubteams/7".
        val __fluxId = FluxId("Star::membersOfStarredTeamsAndSubteams/" + __service.nextId())
        // The channel is created before the initial call and bound to the same flux id that the
        // call sends as pushId, which links later pushes to this channel.
        val __chan = channel<List<String>>(__fluxId, __service, lifetime, StarProxyMembersOfStarredTeamsAndSubteamsResultChannelClosure1x1(this))
        // Unlike the plain calls, this one targets "flux/Star", passes false where the others pass
        // true, and carries PacketMeta with the push id.
        val __initial = __service.makeCallNotNull("flux/Star", "membersOfStarredTeamsAndSubteams", _payload, false,
            PacketMeta(pushId = __fluxId.fluxId), StarProxyMembersOfStarredTeamsAndSubteamsResultInitialClosure1x1())
        // the flux stays open until the lifetime ends
        handleTermination(__fluxId, __service, lifetime)
        // Callers read the initial list first and then receive changes on the channel.
        InitializedChannel(__chan, __initial)
    }

    /**
     * Same empty-payload pattern as membersOfStarredTeams; the closure decodes the reply into a
     * list of strings.
     */
    override suspend fun starredDeployTargets(
    ): List<String> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Star", "starredDeployTargets", _payload, true, null, StarProxyStarredDeployTargetsResultClosure1x1())
    }

    override suspend fun starredDocuments(
    ): List<String> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Star", "starredDocuments", _payload, true, null, StarProxyStarredDocumentsResultClosure1x1())
    }

    /**
     * Follows the same empty-payload call, with the result decoded by its own closure.
     */
    override suspend fun starredHostingSites(
    ): List<String>? = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Star", "starredHostingSites", _payload, true, null, StarProxyStarredHostingSitesResultClosure1x1())
    }

    override suspend fun starredJobs(
    ): List<String> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Star", "starredJobs", _payload, true, null, StarProxyStarredJobsResultClosure1x1())
    }

    /**
     * Empty payload; the reply is decoded into location refs.
     */
    override suspend fun starredLocations(
    ): List<Ref<TD_Location>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Star", "starredLocations", _payload, true, null, StarProxyStarredLocationsResultClosure1x1())
    }

    override suspend fun starredMembers(
    ): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Star", "starredMembers", _payload, true, null, StarProxyStarredMembersResultClosure1x1())
    }

    /**
     * Empty payload; the reply is decoded into project refs.
     */
    override suspend fun starredProjects(
    ): List<Ref<PR_Project>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Star", "starredProjects", _payload, true, null, StarProxyStarredProjectsResultClosure1x1())
    }

    override suspend fun starredRepositories(
    ): List<String> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Star", "starredRepositories", _payload, true, null, StarProxyStarredRepositoriesResultClosure1x1())
    }

    /**
     * Empty payload; the reply is decoded into team refs.
     */
    override suspend fun starredTeams(
    ): List<Ref<TD_Team>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Star", "starredTeams", _payload, true, null, StarProxyStarredTeamsResultClosure1x1())
    }

    /**
     * The last query uses the same empty-payload call, and its closure decodes the reply into a
     * list of strings.
     */
    override suspend fun starredTopics(
    ): List<String>? = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Star", "starredTopics", _payload, true, null, StarProxyStarredTopicsResultClosure1x1())
    }
}
