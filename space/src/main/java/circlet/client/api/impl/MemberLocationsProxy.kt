/*
 * Implements the MemberLocations client API by turning each call's arguments into a Jackson JSON
 * object tree and passing it to the ApiService under the resource name "MemberLocations" and the
 * method's own name. Every method runs inside __decorator.decorateApiCall and follows the same
 * path: build a fresh root ObjectNode, fill it through JsonBuilderContext helpers, wrap it as a
 * JsonObject envelope, then call makeCall or makeCallNotNull. Nested values are built in a fixed
 * order: create a child node, fill it with a jsonify_ helper that receives __service.registry,
 * then attach it through the context's nodeSetter. The version registration in init runs at
 * construction, before any call can go through the proxy.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_LocationStats
import circlet.client.api.TD_MemberLocation
import circlet.client.api.td.MemberLocations
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

/**
 * Keeps no mutable state beyond the service and decorator references, and each method builds its
 * own JSON tree, so no tree is shared between calls.
 */
internal class MemberLocationsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : MemberLocations {

    init {
        // announce the API version this proxy was generated against
        __service.registerVersion("MemberLocations", "77ef3fdf47deb4601c2b72d9d1ceb318933e0c3d")

    }

    /**
     * Sends member as a nested object and location always, but since, till and previousLocation
     * only when non-null, so a null argument leaves its key out of the request rather than sending
     * JSON null.
     */
    public override suspend fun createMemberLocation(
        member: ProfileIdentifier,
        location: String,
        since: KotlinXDate?,
        till: KotlinXDate?,
        previousLocation: String?
    ): TD_MemberLocation = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __root : ObjectNode = __factory.objectNode()
        val contextselector_0: JsonBuilderContext = JsonBuilderContext(__root, __factory, jsonTreeParser)
        // nested object holding the member identifier
        val contextbuilder_2: JsonValueBuilderContext
        val node_0: ObjectNode
        // putContext reserves the "member" key and returns a context whose nodeSetter attaches the
        // value there; the child node is filled by jsonify_ProfileIdentifier before nodeSetter is
        // invoked.
        contextbuilder_2 = contextselector_0.putContext("member")
        node_0 = contextbuilder_2.factory.objectNode()
        val scopebuilder_0: JsonBuilderContext = JsonBuilderContext(node_0, contextbuilder_2.factory, contextbuilder_2.mapper)
        jsonify_ProfileIdentifier(member, scopebuilder_0, __service.registry)
        contextbuilder_2.nodeSetter.invoke(node_0)

        contextselector_0.put("location", location)
        if (since != null) {
            // Dates are written in their internalCompat form, not as the KotlinXDate object
            // itself.
            contextselector_0.put("since", since.internalCompat)
        }
        if (till != null) {
            contextselector_0.put("till", till.internalCompat)
        }
        if (previousLocation != null) {
            contextselector_0.put("previousLocation", previousLocation)
        }
        val envelope: JsonObject = JsonObjectWrapper(__root)
        // The closure passed last handles the reply that becomes the TD_MemberLocation returned to
        // the caller.
        __service.makeCallNotNull("MemberLocations", "createMemberLocation", envelope, true, null, MemberLocationsProxyCreateMemberLocationResultClosure1x1())
    }

    /**
     * Both fields are always sent; it uses makeCall with no result closure because the method
     * returns Unit.
     */
    public override suspend fun deleteMemberLocation(
        memberLocationId: String,
        delete: Boolean
    ): Unit = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __root : ObjectNode = __factory.objectNode()
        val scopebuilder_1 : JsonBuilderContext  = JsonBuilderContext(__root, __factory, jsonTreeParser)
        scopebuilder_1.put("memberLocationId", memberLocationId)
        scopebuilder_1.put("delete", delete)
        val envelope : JsonObject  = JsonObjectWrapper(__root)
        __service.makeCall("MemberLocations", "deleteMemberLocation", envelope, true)
    }

    /**
     * The locationIds key is always present: an empty list still produces an empty array, and
     * ["a", "b"] becomes {"locationIds": ["a", "b"]} with order kept.
     */
    public override suspend fun getLocationStats(locationIds: List<String>): List<TD_LocationStats> = __decorator.decorateApiCall {
        val __factory: JsonNodeFactory = JsonNodeFactory(false)
        val __root: ObjectNode = __factory.objectNode()
        val contextselector_0: JsonBuilderContext = JsonBuilderContext(__root, __factory, jsonTreeParser)
        // array of location ids
        val contextbuilder_1: JsonArrayBuilderContext
        val node_0: ArrayNode
        node_0 = contextselector_0.__factory.arrayNode()
        // This attaches the array directly on the root node with set instead of going through
        // putContext, so elements pushed afterwards land in the node that is already attached.
        contextselector_0.__node.set<JsonNode>("locationIds", node_0)
        contextbuilder_1 = JsonArrayBuilderContext(node_0, contextselector_0.__factory, contextselector_0.__mapper)
        for (scopebuilder_0 in locationIds) {
            contextbuilder_1.push(scopebuilder_0)
        }

        val envelope: JsonObject = JsonObjectWrapper(__root)
        __service.makeCallNotNull("MemberLocations", "getLocationStats", envelope, true, null, MemberLocationsProxyGetLocationStatsResultClosure1x1())
    }

    /**
     * Sends only the id and relies on the result closure for the returned TD_MemberLocation.
     */
    public override suspend fun getMemberLocation(memberLocationId: String): TD_MemberLocation = __decorator.decorateApiCall {
        val __factory: JsonNodeFactory = JsonNodeFactory(false)
        val __root: ObjectNode = __factory.objectNode()
        val contextselector_0: JsonBuilderContext = JsonBuilderContext(__root, __factory, jsonTreeParser)
        contextselector_0.put("memberLocationId", memberLocationId)
        val envelope: JsonObject = JsonObjectWrapper(__root)
        __service.makeCallNotNull("MemberLocations", "getMemberLocation", envelope, true, null, MemberLocationsProxyGetMemberLocationResultClosure1x1())
    }

    /**
     * batchInfo and withArchived are always sent. profiles, locations, since and till are added
     * only when non-null. An empty profiles or locations list still sends an empty array, so
     * passing null and passing an empty list produce different requests.
     */
    public override suspend fun memberLocations(
        batchInfo: BatchInfo,
        profiles: List<ProfileIdentifier>?,
        locations: List<String>?,
        since: KotlinXDate?,
        till: KotlinXDate?,
        withArchived: Boolean
    ): Batch<TD_MemberLocation> = __decorator.decorateApiCall {
        val __factory: JsonNodeFactory = JsonNodeFactory(false)
        val __root: ObjectNode = __factory.objectNode()
        val contextselector_0: JsonBuilderContext = JsonBuilderContext(__root, __factory, jsonTreeParser)
        // nested object holding the batch info
        val contextbuilder_0: JsonValueBuilderContext
        val node_0: ObjectNode
        // The batch info object is built and attached before any filter is added, so it comes
        // first in the request.
        contextbuilder_0 = contextselector_0.putContext("batchInfo")
        node_0 = contextbuilder_0.factory.objectNode()
        val scopebuilder_1: JsonBuilderContext = JsonBuilderContext(node_0, contextbuilder_0.factory, contextbuilder_0.mapper)
        jsonify_BatchInfo(batchInfo, scopebuilder_1, __service.registry)
        contextbuilder_0.nodeSetter.invoke(node_0)
        if (profiles != null) {
            // array of nested profile identifier objects
            val contextbuilder_2: JsonArrayBuilderContext
            // This node_0 shadows the outer one only inside the if block; the batchInfo node was
            // already attached at this point, so reusing the name does not affect it.
            val node_0: ArrayNode
            node_0 = contextselector_0.__factory.arrayNode()
            contextselector_0.__node.set<JsonNode>("profiles", node_0)
            contextbuilder_2 = JsonArrayBuilderContext(node_0, contextselector_0.__factory, contextselector_0.__mapper)
            for (profile in profiles) {
                val scopebuilder_2: JsonValueBuilderContext
                val node_1: ObjectNode
                // pushContext adds one array slot per profile, so each profile gets its own object
                // and the list order is kept in the array.
                scopebuilder_2 = contextbuilder_2.pushContext()
                node_1 = scopebuilder_2.factory.objectNode()
                val scopebuilder_0: JsonBuilderContext = JsonBuilderContext(node_1, scopebuilder_2.factory, scopebuilder_2.mapper)
                jsonify_ProfileIdentifier(profile, scopebuilder_0, __service.registry)
                scopebuilder_2.nodeSetter.invoke(node_1)
            }
        }
        if (locations != null) {
            val contextbuilder_3: JsonArrayBuilderContext
            val node_0: ArrayNode
            node_0 = contextselector_0.__factory.arrayNode()
            contextselector_0.__node.set<JsonNode>("locations", node_0)
            contextbuilder_3 = JsonArrayBuilderContext(node_0, contextselector_0.__factory, contextselector_0.__mapper)
            // Location strings are pushed as plain array elements, unlike profiles, which each
            // need a nested object.
            for (scopebuilder_0 in locations) {
                contextbuilder_3.push(scopebuilder_0)
            }
        }
        if (since != null) {
            contextselector_0.put("since", since.internalCompat)
        }
        if (till != null) {
            contextselector_0.put("till", till.internalCompat)
        }
        // withArchived is a non-null Boolean, so false is sent explicitly rather than left out.
        contextselector_0.put("withArchived", withArchived)
        val envelope: JsonObject = JsonObjectWrapper(__root)
        __service.makeCallNotNull("MemberLocations", "memberLocations", envelope, true, null, MemberLocationsProxyMemberLocationsResultClosure1x1())
    }

    /**
     * memberLocationId is always sent, and location is left out when null. since and till are
     * always present, and their contents are decided by jsonify_KOption_ADateNullable. Unlike
     * createMemberLocation, the date parameters here are KOption values rather than nullable
     * dates, so they never drop out of the request.
     */
    public override suspend fun updateMemberLocation(
        memberLocationId: String,
        location: String?,
        since: KOption<KotlinXDate>,
        till: KOption<KotlinXDate>
    ): TD_MemberLocation = __decorator.decorateApiCall {
        val __factory: JsonNodeFactory = JsonNodeFactory(false)
        val __root: ObjectNode = __factory.objectNode()
        val contextselector_0: JsonBuilderContext = JsonBuilderContext(__root, __factory, jsonTreeParser)
        contextselector_0.put("memberLocationId", memberLocationId)
        if (location != null) {
            contextselector_0.put("location", location)
        }
        // optional dates are always sent as nested option objects
        val contextbuilder_1: JsonValueBuilderContext
        val node_0: ObjectNode
        contextbuilder_1 = contextselector_0.putContext("since")
        node_0 = contextbuilder_1.factory.objectNode()
        val scopebuilder_0: JsonBuilderContext = JsonBuilderContext(node_0, contextbuilder_1.factory, contextbuilder_1.mapper)
        jsonify_KOption_ADateNullable(since, scopebuilder_0, __service.registry)
        contextbuilder_1.nodeSetter.invoke(node_0)

        val contextbuilder_0: JsonValueBuilderContext
        val node_1: ObjectNode
        // till is built exactly like since, with its own node_1 and builder, so the two option
        // objects never share a node.
        contextbuilder_0 = contextselector_0.putContext("till")
        node_1 = contextbuilder_0.factory.objectNode()
        val scopebuilder_1: JsonBuilderContext = JsonBuilderContext(node_1, contextbuilder_0.factory, contextbuilder_0.mapper)
        jsonify_KOption_ADateNullable(till, scopebuilder_1, __service.registry)
        contextbuilder_0.nodeSetter.invoke(node_1)
        val envelope: JsonObject = JsonObjectWrapper(__root)
        __service.makeCallNotNull("MemberLocations", "updateMemberLocation", envelope, true, null, MemberLocationsProxyUpdateMemberLocationResultClosure1x1())
    }
}
