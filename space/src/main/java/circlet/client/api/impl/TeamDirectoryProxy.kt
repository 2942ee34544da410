/*
 * Implements the TeamDirectory interface as a remote-call client. Each method turns its arguments
 * into a JSON object and sends it through the shared ApiService, using the service name
 * "TeamDirectory" and the method's own name. The payload is built inside
 * ApiDecorator.decorateApiCall, so whatever the decorator does around a call also covers the
 * feature checks and the payload construction. Replies are read by a per-method parser closure:
 * methods with nullable results use makeCall, and the others use makeCallNotNull. No JSON state
 * outlives a call, because each call builds its own factory, root node and context, so only
 * __service and __decorator are shared between calls.
 */
package circlet.client.api.impl

import circlet.client.api.MemberAvailabilityType
import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationEquipmentType
import circlet.client.api.TD_LocationMap
import circlet.client.api.TD_LocationWithTimeZone
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_MergedEvent
import circlet.client.api.TD_Role
import circlet.client.api.TD_Stats
import circlet.client.api.TD_TeamMemberAvailabilityStats
import circlet.client.api.TeamDirectory
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// service=TeamDirectory
internal class TeamDirectoryProxy(public val __service: ApiService, public val __decorator: ApiDecorator) : TeamDirectory {
    /**
     * Runs once for each proxy instance, before any of its methods can be called. It registers the
     * "TeamDirectory" name together with a fixed identifier string on the service.
     */
    init {
        __service.registerVersion(
            "TeamDirectory",
            "4641096a741a837694b257ee406a42400cbeb143"
        )
    }
    /**
     * Both ids are required strings, so the payload always has exactly two keys: "id" and
     * "mapPictureId".
     */
    override suspend fun alterLocationMap(id: String, mapPictureId: String): TD_LocationMap {
        return __decorator.decorateApiCall<TD_LocationMap> {
            // A fresh factory and root node for each call mean that concurrent calls never write
            // into the same payload tree.
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            // The context wraps the root node with the factory and jsonTreeParser. Its put calls
            // write keys into _rootNode, and the nested array and object builders further down
            // reuse its factory and mapper.
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("id", id)
            _context.put("mapPictureId", mapPictureId)
            // The root is wrapped only after every key has been written, so the payload handed to
            // the service is complete.
            val _payload = JsonObjectWrapper(_rootNode)
            // The type argument matches the decorated type. The parsed value is the last
            // expression of the block, so it becomes the method's result through decorateApiCall.
            __service.makeCallNotNull<TD_LocationMap>(
                "TeamDirectory",
                "alterLocationMap",
                _payload,
                true,
                parser = TeamDirectoryProxyAlterLocationMapResultClosure1x1())
        }
    }
    /**
     * The reply is parsed as a list of location references, not as a single reference, so callers
     * receive every reference the server returns for this archive call.
     */
    override suspend fun archiveLocation(id: String): List<Ref<TD_Location>> {
        return __decorator.decorateApiCall<List<Ref<TD_Location>>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("id", id)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<List<Ref<TD_Location>>>(
                "TeamDirectory",
                "archiveLocation",
                _payload,
                true,
                parser = TeamDirectoryProxyArchiveLocationResultClosure1x1())
        }
    }
    /**
     * The method returns Unit. It does not return the decorated value; it simply finishes once the
     * decorated call completes.
     */
    override suspend fun archiveRole(id: String): Unit {
        __decorator.decorateApiCall<Unit> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("id", id)
            val _payload = JsonObjectWrapper(_rootNode)
            // There is no parser and no type argument, so any response body is left unparsed here.
            __service.makeCall(
                "TeamDirectory",
                "archiveRole",
                _payload,
                true)
        }
    }
    /**
     * Only name is always sent. Each nullable argument is written only when it is non-null, so
     * null means the key is absent, not a JSON null. For example, name "HQ" with capacity 10 and
     * every other argument null sends {"name":"HQ","capacity":10}.
     */
    override suspend fun createLocation(
        name: String,
        timezone: String?,
        workdays: Array<Int>?,
        phones: Array<String>?,
        emails: Array<String>?,
        equipment: Array<String>?,
        description: String?,
        address: String?,
        type: String?,
        parentId: String?,
        capacity: Int?,
    ): Ref<TD_Location> {
        return __decorator.decorateApiCall<Ref<TD_Location>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("name", name)
            if (timezone != null) {
                _context.put("timezone", timezone)
            }
            // The empty array node is attached under its key first and filled afterwards. This
            // works because the root holds a reference to the same node. An empty array still
            // sends "workdays": [], whereas null leaves the key out.
            if (workdays != null) {
                val _builder = _context.__factory.arrayNode()
                _context.__node.set<JsonNode>("workdays", _builder)
                // This shadowing _context reads the outer context's factory and mapper, because a
                // Kotlin val is not in scope within its own initializer. Inside the block, pushes
                // go into the array; after the block closes, _context again means the root
                // context.
                val _context = JsonArrayBuilderContext(_builder, _context.__factory, _context.__mapper)
                for (_el_1 in workdays) {
                    // Elements are pushed in array order, so workdays [1, 2, 5] is sent as [1, 2,
                    // 5]. Duplicates are kept as they are.
                    _context.push(_el_1)
                }
            }
            // This uses the same attach-then-fill pattern as workdays. Each phone string is pushed
            // unchanged, and an empty array sends "phones": [].
            if (phones != null) {
                val _builder = _context.__factory.arrayNode()
                _context.__node.set<JsonNode>("phones", _builder)
                val _context = JsonArrayBuilderContext(_builder, _context.__factory, _context.__mapper)
                for (_el_1 in phones) {
                    _context.push(_el_1)
                }
            }
            // Emails follow the same pattern: null omits the key, and an empty array sends it as
            // [].
            if (emails != null) {
                val _builder = _context.__factory.arrayNode()
                _context.__node.set<JsonNode>("emails", _builder)
                val _context = JsonArrayBuilderContext(_builder, _context.__factory, _context.__mapper)
                for (_el_1 in emails) {
                    _context.push(_el_1)
                }
            }
            // Equipment names are sent as plain strings in the caller's order.
            if (equipment != null) {
                val _builder = _context.__factory.arrayNode()
                _context.__node.set<JsonNode>("equipment", _builder)
                val _context = JsonArrayBuilderContext(_builder, _context.__factory, _context.__mapper)
                for (_el_1 in equipment) {
                    _context.push(_el_1)
                }
            }
            // Description, address, type and parentId are each a flat string key that is present
            // only when the argument is non-null.
            if (description != null) {
                _context.put("description", description)
            }
            if (address != null) {
                _context.put("address", address)
            }
            if (type != null) {
                _context.put("type", type)
            }
            if (parentId != null) {
                _context.put("parentId", parentId)
            }
            // Only null is skipped. A capacity of 0 is non-null, so it is sent as "capacity": 0.
            if (capacity != null) {
                _context.put("capacity", capacity)
            }
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<Ref<TD_Location>>(
                "TeamDirectory",
                "createLocation",
                _payload,
                true,
                parser = TeamDirectoryProxyCreateLocationResultClosure1x1())
        }
    }
    /**
     * The name is always sent. A null parentId leaves the key out entirely instead of sending an
     * explicit null.
     */
    override suspend fun createRole(name: String, parentId: String?): Ref<TD_Role> {
        return __decorator.decorateApiCall<Ref<TD_Role>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("name", name)
            if (parentId != null) {
                _context.put("parentId", parentId)
            }
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<Ref<TD_Role>>(
                "TeamDirectory",
                "createRole",
                _payload,
                true,
                parser = TeamDirectoryProxyCreateRoleResultClosure1x1())
        }
    }
    /**
     * Both fields are always written, so delete = false reaches the server as an explicit false
     * rather than an absent key.
     */
    override suspend fun deleteLocationEquipmentType(name: String, delete: Boolean): Unit {
        __decorator.decorateApiCall<Unit> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("name", name)
            _context.put("delete", delete)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCall(
                "TeamDirectory",
                "deleteLocationEquipmentType",
                _payload,
                true)
        }
    }
    override suspend fun getMembersAvailabilityStats(teamIds: List<String>,
                                                     date: KotlinXDate): List<TD_TeamMemberAvailabilityStats> {
        return __decorator.decorateApiCall<List<TD_TeamMemberAvailabilityStats>> {
            // The flag check runs inside the decorated block but before any JSON is built.
            // Whatever check does when the flag is not supported therefore happens before a
            // payload exists.
            check(TeamDirectory.Flags.TeamMemberAvailabilityStats, __service)
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            // teamIds is not nullable, so the array is always written. The run block only scopes
            // the shadowing array context. An empty list sends "teamIds": [].
            run {
                val _builder = _context.__factory.arrayNode()
                _context.__node.set<JsonNode>("teamIds", _builder)
                val _context = JsonArrayBuilderContext(_builder, _context.__factory, _context.__mapper)
                for (_el_2 in teamIds) {
                    _context.push(_el_2)
                }
            }
            // The date is sent in its internalCompat form, not as the KotlinXDate object itself.
            _context.put("date", date.internalCompat)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<List<TD_TeamMemberAvailabilityStats>>(
                "TeamDirectory",
                "getMembersAvailabilityStats",
                _payload,
                true,
                parser = TeamDirectoryProxyGetMembersAvailabilityStatsResultClosure1x1())
        }
    }
    override suspend fun getMembersByAvailability(
        batchInfo: BatchInfo,
        teamId: String,
        type: MemberAvailabilityType,
        date: KotlinXDate,
    ): Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall<Batch<Ref<TD_MemberProfile>>> {
            // This is gated on a different flag from the stats call above. Its check also runs
            // before the payload is built.
            check(TeamDirectory.Flags.BatchTeamMembersByAvailability, __service)
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            run {
                // putContext opens a slot for the "batchInfo" key, and nodeSetter then receives
                // one finished object node. The BatchInfo fields are written into that separate
                // object first and attached as a single value.
                val _context = _context.putContext("batchInfo")
                _context.nodeSetter(run {
                    val _objNode = _context.factory.objectNode()
                    val _context = JsonBuilderContext(_objNode,
                                                      _context.factory, _context.mapper)
                    // jsonify_BatchInfo fills the nested object using the service's registry. The
                    // run block returns _objNode as its last expression, and that value is what
                    // nodeSetter stores.
                    jsonify_BatchInfo(batchInfo, _context, __service.registry)
                    _objNode
                })
            }
            _context.put("teamId", teamId)
            run {
                // Unlike batchInfo, the availability type is written straight into the slot
                // context by jsonify_MemberAvailabilityType, with no separate object node built
                // here.
                val _context = _context.putContext("type")
                jsonify_MemberAvailabilityType(type, _context, __service.registry)
            }
            // The date is again sent in internalCompat form, after teamId and type.
            _context.put("date", date.internalCompat)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<Batch<Ref<TD_MemberProfile>>>(
                "TeamDirectory",
                "getMembersByAvailability",
                _payload,
                true,
                parser = TeamDirectoryProxyGetMembersByAvailabilityResultClosure1x1())
        }
    }
    override suspend fun getOrCreateDummyRole(): Ref<TD_Role> {
        return __decorator.decorateApiCall<Ref<TD_Role>> {
            // The method takes no arguments. After the flag check, an empty JSON object is sent:
            // the context is created, but nothing is written to it.
            check(TeamDirectory.Flags.DummyRoleForNonAdvancedTeamDirectory, __service)
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<Ref<TD_Role>>(
                "TeamDirectory",
                "getOrCreateDummyRole",
                _payload,
                true,
                parser = TeamDirectoryProxyGetOrCreateDummyRoleResultClosure1x1())
        }
    }
    /**
     * This uses makeCall rather than makeCallNotNull, and the decorated type is TD_Location?, so a
     * null parsed result reaches the caller as null.
     */
    override suspend fun locationById(id: String): TD_Location? {
        return __decorator.decorateApiCall<TD_Location?> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("id", id)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCall<TD_Location>(
                "TeamDirectory",
                "locationById",
                _payload,
                true,
                parser = TeamDirectoryProxyLocationByIdResultClosure1x1())
        }
    }
    /**
     * withArchived is always written, so false is sent explicitly rather than left out.
     */
    override suspend fun locationEquipmentTypes(withArchived: Boolean): Array<TD_LocationEquipmentType> {
        return __decorator.decorateApiCall<Array<TD_LocationEquipmentType>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("withArchived", withArchived)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<Array<TD_LocationEquipmentType>>(
                "TeamDirectory",
                "locationEquipmentTypes",
                _payload,
                true,
                parser = TeamDirectoryProxyLocationEquipmentTypesResultClosure1x1())
        }
    }
    /**
     * Like locationById, this uses makeCall with a nullable decorated type, so a null map result
     * is passed through to the caller.
     */
    override suspend fun locationMap(locationMapId: String): TD_LocationMap? {
        return __decorator.decorateApiCall<TD_LocationMap?> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("locationMapId", locationMapId)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCall<TD_LocationMap>(
                "TeamDirectory",
                "locationMap",
                _payload,
                true,
                parser = TeamDirectoryProxyLocationMapResultClosure1x1())
        }
    }
    /**
     * query is always sent, even when it is an empty string. type is omitted when null, and
     * withArchived is always present.
     */
    override suspend fun locations(
        query: String,
        type: String?,
        withArchived: Boolean,
    ): List<Ref<TD_Location>> {
        return __decorator.decorateApiCall<List<Ref<TD_Location>>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("query", query)
            if (type != null) {
                _context.put("type", type)
            }
            _context.put("withArchived", withArchived)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<List<Ref<TD_Location>>>(
                "TeamDirectory",
                "locations",
                _payload,
                true,
                parser = TeamDirectoryProxyLocationsResultClosure1x1())
        }
    }
    /**
     * There are no arguments, so the request body is an empty JSON object.
     */
    override suspend fun locationsWithTimeZone(): Array<TD_LocationWithTimeZone> {
        return __decorator.decorateApiCall<Array<TD_LocationWithTimeZone>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<Array<TD_LocationWithTimeZone>>(
                "TeamDirectory",
                "locationsWithTimeZone",
                _payload,
                true,
                parser = TeamDirectoryProxyLocationsWithTimeZoneResultClosure1x1())
        }
    }
    /**
     * batchInfo is always sent as a nested object. Each of the three filters is written only when
     * non-null, so with all three null the payload holds only "batchInfo".
     */
    override suspend fun membershipEvents(
        batchInfo: BatchInfo,
        teamId: String?,
        locationId: String?,
        roleId: String?,
    ): Batch<TD_MergedEvent> {
        return __decorator.decorateApiCall<Batch<TD_MergedEvent>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            run {
                val _context = _context.putContext("batchInfo")
                _context.nodeSetter(run {
                    val _objNode = _context.factory.objectNode()
                    val _context = JsonBuilderContext(_objNode,
                                                      _context.factory, _context.mapper)
                    jsonify_BatchInfo(batchInfo, _context, __service.registry)
                    _objNode
                })
            }
            // Each filter gets its own null check, so any subset of teamId, locationId and roleId
            // can be combined.
            if (teamId != null) {
                _context.put("teamId", teamId)
            }
            if (locationId != null) {
                _context.put("locationId", locationId)
            }
            if (roleId != null) {
                _context.put("roleId", roleId)
            }
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<Batch<TD_MergedEvent>>(
                "TeamDirectory",
                "membershipEvents",
                _payload,
                true,
                parser = TeamDirectoryProxyMembershipEventsResultClosure1x1())
        }
    }
    /**
     * The payload is a single required "id"; the reply is one location reference.
     */
    override suspend fun restoreLocation(id: String): Ref<TD_Location> {
        return __decorator.decorateApiCall<Ref<TD_Location>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("id", id)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<Ref<TD_Location>>(
                "TeamDirectory",
                "restoreLocation",
                _payload,
                true,
                parser = TeamDirectoryProxyRestoreLocationResultClosure1x1())
        }
    }
    /**
     * Unlike restoreLocation, this sends an "ids" array. ids is not nullable, so the key is always
     * present; an empty list sends [], and order and duplicates are kept.
     */
    override suspend fun restoreLocations(ids: List<String>): List<Ref<TD_Location>> {
        return __decorator.decorateApiCall<List<Ref<TD_Location>>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            run {
                val _builder = _context.__factory.arrayNode()
                _context.__node.set<JsonNode>("ids", _builder)
                val _context = JsonArrayBuilderContext(_builder, _context.__factory, _context.__mapper)
                for (_el_2 in ids) {
                    _context.push(_el_2)
                }
            }
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<List<Ref<TD_Location>>>(
                "TeamDirectory",
                "restoreLocations",
                _payload,
                true,
                parser = TeamDirectoryProxyRestoreLocationsResultClosure1x1())
        }
    }
    /**
     * The role id is the only key, and the reply is parsed as a role reference.
     */
    override suspend fun restoreRole(id: String): Ref<TD_Role> {
        return __decorator.decorateApiCall<Ref<TD_Role>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("id", id)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<Ref<TD_Role>>(
                "TeamDirectory",
                "restoreRole",
                _payload,
                true,
                parser = TeamDirectoryProxyRestoreRoleResultClosure1x1())
        }
    }
    /**
     * The nullable result comes through makeCall, so a missing role is returned to the caller as
     * null rather than going through the not-null path.
     */
    override suspend fun roleById(id: String): TD_Role? {
        return __decorator.decorateApiCall<TD_Role?> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("id", id)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCall<TD_Role>(
                "TeamDirectory",
                "roleById",
                _payload,
                true,
                parser = TeamDirectoryProxyRoleByIdResultClosure1x1())
        }
    }
    /**
     * Both fields are always written: an empty query string is still sent, and withArchived is
     * sent even when false.
     */
    override suspend fun roles(query: String, withArchived: Boolean): List<Ref<TD_Role>> {
        return __decorator.decorateApiCall<List<Ref<TD_Role>>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("query", query)
            _context.put("withArchived", withArchived)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<List<Ref<TD_Role>>>(
                "TeamDirectory",
                "roles",
                _payload,
                true,
                parser = TeamDirectoryProxyRolesResultClosure1x1())
        }
    }
    /**
     * All three filters are optional. With all of them null, an empty object is sent; stats("t1",
     * null, null) sends {"teamId":"t1"}.
     */
    override suspend fun stats(
        teamId: String?,
        locationId: String?,
        roleId: String?,
    ): TD_Stats {
        return __decorator.decorateApiCall<TD_Stats> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            if (teamId != null) {
                _context.put("teamId", teamId)
            }
            if (locationId != null) {
                _context.put("locationId", locationId)
            }
            if (roleId != null) {
                _context.put("roleId", roleId)
            }
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<TD_Stats>(
                "TeamDirectory",
                "stats",
                _payload,
                true,
                parser = TeamDirectoryProxyStatsResultClosure1x1())
        }
    }
    override suspend fun totalMembersCount(teamId: String): Int {
        val __result = __decorator.decorateApiCall<Int> {
            // The TeamImprovements flag is checked before the payload is built.
            check(TeamDirectory.Flags.TeamImprovements, __service)
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("teamId", teamId)
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<Int>(
                "TeamDirectory",
                "totalMembersCount",
                _payload,
                true,
                parser = TeamDirectoryProxyTotalMembersCountResultClosure1x1())
        }
        // Holding the value in __result before returning has the same effect as returning the
        // decorated call directly.
        return __result
    }
    /**
     * This method handles three kinds of argument. The required id is always sent. Plain nullable
     * fields are left out when null. Each KOption field is always written as a nested object built
     * by a jsonify_KOption function, so its key is present whatever the option holds.
     */
    override suspend fun updateLocation(
        id: String,
        name: String?,
        timezone: KOption<String>,
        customWorkdays: Boolean?,
        workdays: Array<Int>?,
        phones: Array<String>?,
        emails: Array<String>?,
        equipment: Array<String>?,
        description: String?,
        address: String?,
        type: String?,
        parentId: KOption<String>,
        mapId: KOption<String>,
        capacity: KOption<Int>,
    ): Ref<TD_Location> {
        return __decorator.decorateApiCall<Ref<TD_Location>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("id", id)
            if (name != null) {
                _context.put("name", name)
            }
            // The "timezone" key is written on every call, including when the option carries
            // nothing. The jsonify_KOption_StringNullable function decides what goes inside the
            // nested object.
            run {
                val _context = _context.putContext("timezone")
                _context.nodeSetter(run {
                    val _objNode = _context.factory.objectNode()
                    val _context = JsonBuilderContext(_objNode,
                                                      _context.factory, _context.mapper)
                    jsonify_KOption_StringNullable(timezone, _context, __service.registry)
                    _objNode
                })
            }
            // customWorkdays is a nullable Boolean: false is sent as false, and only null leaves
            // the key out.
            if (customWorkdays != null) {
                _context.put("customWorkdays", customWorkdays)
            }
            // The four array fields follow the same attach-then-fill pattern as in createLocation.
            // null omits the key, and an empty array sends [].
            if (workdays != null) {
                val _builder = _context.__factory.arrayNode()
                _context.__node.set<JsonNode>("workdays", _builder)
                val _context = JsonArrayBuilderContext(_builder, _context.__factory, _context.__mapper)
                for (_el_7 in workdays) {
                    _context.push(_el_7)
                }
            }
            if (phones != null) {
                val _builder = _context.__factory.arrayNode()
                _context.__node.set<JsonNode>("phones", _builder)
                val _context = JsonArrayBuilderContext(_builder, _context.__factory, _context.__mapper)
                for (_el_7 in phones) {
                    _context.push(_el_7)
                }
            }
            if (emails != null) {
                val _builder = _context.__factory.arrayNode()
                _context.__node.set<JsonNode>("emails", _builder)
                val _context = JsonArrayBuilderContext(_builder, _context.__factory, _context.__mapper)
                for (_el_7 in emails) {
                    _context.push(_el_7)
                }
            }
            if (equipment != null) {
                val _builder = _context.__factory.arrayNode()
                _context.__node.set<JsonNode>("equipment", _builder)
                val _context = JsonArrayBuilderContext(_builder, _context.__factory, _context.__mapper)
                for (_el_7 in equipment) {
                    _context.push(_el_7)
                }
            }
            if (description != null) {
                _context.put("description", description)
            }
            if (address != null) {
                _context.put("address", address)
            }
            if (type != null) {
                _context.put("type", type)
            }
            // parentId is a KOption here, unlike the plain nullable parentId in createLocation, so
            // the "parentId" key is always present as a nested object.
            run {
                val _context = _context.putContext("parentId")
                _context.nodeSetter(run {
                    val _objNode = _context.factory.objectNode()
                    val _context = JsonBuilderContext(_objNode,
                                                      _context.factory, _context.mapper)
                    jsonify_KOption_StringNullable(parentId, _context, __service.registry)
                    _objNode
                })
            }
            // mapId uses the same always-present nested-object encoding as timezone and parentId.
            run {
                val _context = _context.putContext("mapId")
                _context.nodeSetter(run {
                    val _objNode = _context.factory.objectNode()
                    val _context = JsonBuilderContext(_objNode,
                                                      _context.factory, _context.mapper)
                    jsonify_KOption_StringNullable(mapId, _context, __service.registry)
                    _objNode
                })
            }
            // capacity uses the Int variant, jsonify_KOption_IntNullable, but its nesting is the
            // same as for the string options above.
            run {
                val _context = _context.putContext("capacity")
                _context.nodeSetter(run {
                    val _objNode = _context.factory.objectNode()
                    val _context = JsonBuilderContext(_objNode,
                                                      _context.factory, _context.mapper)
                    jsonify_KOption_IntNullable(capacity, _context, __service.registry)
                    _objNode
                })
            }
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<Ref<TD_Location>>(
                "TeamDirectory",
                "updateLocation",
                _payload,
                true,
                parser = TeamDirectoryProxyUpdateLocationResultClosure1x1())
        }
    }
    /**
     * The id is always sent and name is omitted when null. parentId is a KOption, so its key is
     * always written as a nested object, as in updateLocation.
     */
    override suspend fun updateRole(
        id: String,
        name: String?,
        parentId: KOption<String>,
    ): Ref<TD_Role> {
        return __decorator.decorateApiCall<Ref<TD_Role>> {
            val _factory = JsonNodeFactory(false)
            val _rootNode = _factory.objectNode()
            val _context = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            _context.put("id", id)
            if (name != null) {
                _context.put("name", name)
            }
            run {
                val _context = _context.putContext("parentId")
                _context.nodeSetter(run {
                    val _objNode = _context.factory.objectNode()
                    val _context = JsonBuilderContext(_objNode,
                                                      _context.factory, _context.mapper)
                    jsonify_KOption_StringNullable(parentId, _context, __service.registry)
                    _objNode
                })
            }
            val _payload = JsonObjectWrapper(_rootNode)
            __service.makeCallNotNull<Ref<TD_Role>>(
                "TeamDirectory",
                "updateRole",
                _payload,
                true,
                parser = TeamDirectoryProxyUpdateRoleResultClosure1x1())
        }
    }
}
