/*
 * Implements the Profiles API on the client by turning each call's arguments into a JSON object
 * and sending it to the ApiService under the service name "Profiles" and the method's own name.
 * Every method runs inside __decorator.decorateApiCall and builds its payload with either the
 * jsonObjectNode DSL or by hand with a Jackson JsonNodeFactory and JsonBuilderContext. It then
 * wraps the root ObjectNode in JsonObjectWrapper and passes it to makeCall or makeCallNotNull,
 * along with a parser class made for that method's result. Nested values such as profile
 * identifiers, batch info, custom fields and KOption values are written by jsonify_* helpers that
 * receive __service.registry. The constructor registers a version for "Profiles" with the same
 * service that every method later calls.
 */
package circlet.client.api.impl

import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.Profiles
import circlet.platform.api.ATimeZone
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.getMillis
import circlet.platform.api.internalCompat
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

// Proxy that forwards the Profiles API calls to the service.
internal class ProfilesProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Profiles {
    /**
     * Runs once per proxy instance, during construction, so the version pair is registered with
     * __service before any method below can send a call through it.
     */
    init {
        __service.registerVersion("Profiles", "3e7ecb3eca517e5c74e63947a81315c47bd3d915")
    }

    /**
     * Sends the profile as a nested object and the team ids as a string array; the Boolean answer
     * comes from the method's own parser, and the positional true sits where findProfile passes
     * withRetry by name.
     */
    override suspend fun checkProfileIsTeamMember(profile: ProfileIdentifier, teamIds: List<String>): Boolean {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("profile") {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(
                                profile,
                                this,
                                __service.registry
                            )
                        }
                    }
                }
                // Ids are pushed in list order with duplicates kept as given, so teamIds = ["t1",
                // "t1"] sends ["t1","t1"], and an empty list still sends "teamIds": [].
                putArray("teamIds") {
                    teamIds.forEach {
                        push(it)
                    }
                }
            })
            __service.makeCallNotNull(
                "Profiles",
                "checkProfileIsTeamMember",
                _payload,
                true,
                parser = ProfilesProxyCheckProfileIsTeamMemberResultClosure1x1()
            )
        }
    }

    /**
     * Builds the payload with Jackson nodes directly: the three name strings, notAMember and the
     * four string lists are always written, and each nullable argument is left out entirely when
     * null. Dates go through internalCompat, the date-time through millis, and the nested objects
     * (avatar crop, custom fields, project) are filled in their own nodes and then attached under
     * their key.
     */
    override suspend fun createProfile(username: String, firstName: String, lastName: String, emails: List<String>, phones: List<String>, birthday: KotlinXDate?, about: String?, messengers: List<String>, links: List<String>, notAMember: Boolean, joined: KotlinXDate?, left: KotlinXDate?, leftAt: KotlinXDateTime?, speaksEnglish: Boolean?, pictureAttachmentId: String?, avatarCropSquare: AvatarCropSquare?, customFieldValues: List<CustomFieldInputValue>, externalId: String?, location: String?, project: ProjectIdentifier?): Ref<TD_MemberProfile> = __decorator.decorateApiCall call@ {
        // One factory makes every node of this payload, and it is handed down through each builder
        // context so nested nodes are created the same way.
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __mapper = jsonTreeParser
        // Top-level fields are written through __b, whose __node is the root object that becomes
        // the request body.
        val __b = JsonBuilderContext(__node, __factory, __mapper)
        __b.put("username", username)
        __b.put("firstName", firstName)
        __b.put("lastName", lastName)
        // The array node is put under "emails" before it is filled; Jackson's set keeps the node
        // reference, so pushes after that still land in the payload, e.g. ["a@x", "b@x"] sends
        // "emails": ["a@x","b@x"] and an empty list sends "emails": [].
        run {
            val __nv = __b.__factory.arrayNode()
            __b.__node.set<JsonNode>("emails", __nv)
            val __r = JsonArrayBuilderContext(__nv, __b.__factory, __b.__mapper)
            for (__e in emails) {
                __r.push(__e)
            }
        }
        // Same pattern as emails: phones always appear, as an empty array when the list is empty.
        run {
            val __nv1 = __b.__factory.arrayNode()
            __b.__node.set<JsonNode>("phones", __nv1)
            val __r1 = JsonArrayBuilderContext(__nv1, __b.__factory, __b.__mapper)
            for (__e1 in phones) {
                __r1.push(__e1)
            }
        }
        // A null birthday leaves the key out rather than sending null; a present one is sent in
        // its internalCompat form.
        if (birthday != null) {
            __b.put("birthday", birthday.internalCompat)
        }
        if (about != null) {
            __b.put("about", about)
        }
        // Messengers and links below are always written as arrays, even when empty.
        run {
            val __nv2 = __b.__factory.arrayNode()
            __b.__node.set<JsonNode>("messengers", __nv2)
            val __r2 = JsonArrayBuilderContext(__nv2, __b.__factory, __b.__mapper)
            for (__e2 in messengers) {
                __r2.push(__e2)
            }
        }
        run {
            val __nv3 = __b.__factory.arrayNode()
            __b.__node.set<JsonNode>("links", __nv3)
            val __r3 = JsonArrayBuilderContext(__nv3, __b.__factory, __b.__mapper)
            for (__e3 in links) {
                __r3.push(__e3)
            }
        }
        __b.put("notAMember", notAMember)
        // Joined and left follow the birthday rule: omitted when null, sent through internalCompat
        // otherwise.
        if (joined != null) {
            __b.put("joined", joined.internalCompat)
        }
        if (left != null) {
            __b.put("left", left.internalCompat)
        }
        // Unlike the date fields, leftAt is a date-time and is sent as its millis value.
        if (leftAt != null) {
            __b.put("leftAt", leftAt.millis)
        }
        if (speaksEnglish != null) {
            __b.put("speaksEnglish", speaksEnglish)
        }
        if (pictureAttachmentId != null) {
            __b.put("pictureAttachmentId", pictureAttachmentId)
        }
        // putContext reserves the "avatarCropSquare" key, jsonify_AvatarCropSquare fills a fresh
        // object node, and only then does nodeSetter attach that node to the root.
        if (avatarCropSquare != null) {
            val __p7 = __b.putContext("avatarCropSquare")
            val __node1 = __p7.factory.objectNode()
            val __builder = JsonBuilderContext(__node1, __p7.factory, __p7.mapper)
            jsonify_AvatarCropSquare(avatarCropSquare, __builder, __service.registry)
            __p7.nodeSetter.invoke(__node1)
        }
        // Each custom field value gets its own object node from pushContext, filled by
        // jsonify_CustomFieldInputValue and attached through nodeSetter, so elements keep list
        // order; an empty list sends "customFieldValues": [].
        run {
            val __nv4 = __b.__factory.arrayNode()
            __b.__node.set<JsonNode>("customFieldValues", __nv4)
            val __r4 = JsonArrayBuilderContext(__nv4, __b.__factory, __b.__mapper)
            for (__e4 in customFieldValues) {
                val __p8 = __r4.pushContext()
                val __node2 = __p8.factory.objectNode()
                val __builder1 = JsonBuilderContext(__node2, __p8.factory, __p8.mapper)
                jsonify_CustomFieldInputValue(__e4, __builder1, __service.registry)
                __p8.nodeSetter.invoke(__node2)
            }
        }
        if (externalId != null) {
            __b.put("externalId", externalId)
        }
        if (location != null) {
            __b.put("location", location)
        }
        // The project uses the same reserve-fill-attach sequence as avatarCropSquare, and is
        // omitted when null.
        if (project != null) {
            val __p11 = __b.putContext("project")
            val __node3 = __p11.factory.objectNode()
            val __builder2 = JsonBuilderContext(__node3, __p11.factory, __p11.mapper)
            jsonify_ProjectIdentifier(project, __builder2, __service.registry)
            __p11.nodeSetter.invoke(__node3)
        }
        // The root node is wrapped only after every field has been written, and the wrapper is
        // what makeCallNotNull sends.
        val __arguments: JsonObject = JsonObjectWrapper(__node)
        __service.makeCallNotNull("Profiles", "createProfile", __arguments, true, parser = ProfilesProxyCreateProfileResultClosure1x1())
    }

    
    /**
     * Sends the profile as a nested object plus "at" as a millis value; since at is non-nullable
     * here, the key is always present.
     */
    override suspend fun deactivateProfile(profile: ProfileIdentifier, at: KotlinXDateTime): Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall<Ref<TD_MemberProfile>> {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __builder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            val __local_profile_builder = __builder.putContext("profile")
            // The profile value is written into its own object node, then handed to the parent builder
            val __local_profile_node = __local_profile_builder.factory.objectNode()
            // The context built here writes into __local_profile_node, which is attached to the
            // "profile" key on the next step.
            run {
                val __local_profile_context = JsonBuilderContext(__local_profile_node, __local_profile_builder.factory, __local_profile_builder.mapper)
                profile?.let { jsonify_ProfileIdentifier(it, __local_profile_context, this.__service.registry) }
                Unit
            }
            // Attaches the filled node under the key reserved by putContext("profile").
            __local_profile_builder.nodeSetter(__local_profile_node)
            run {
        
                // The at argument is sent as at.millis, a number, not as a nested date object.
                __builder.put("at", at.millis)
                Unit
            }
            val __jsonObjectWrapped: JsonObject = JsonObjectWrapper(__rootNode)
            // The fifth positional argument is passed as null before the parser, which turns the
            // response into a non-null Ref<TD_MemberProfile>.
            val __result = __service.makeCallNotNull("Profiles","deactivateProfile",__jsonObjectWrapped,true,null, ProfilesProxyDeactivateProfileResultClosure1x1())
            __result
        }
    }
    
    /**
     * Extends deactivateProfile: at becomes optional and two flags are always sent, e.g. at =
     * null, terminateMemberships = true, deletePersonalData = false sends
     * {"profile":{…},"terminateMemberships":true,"deletePersonalData":false}.
     */
    override suspend fun deactivateProfileNext(profile: ProfileIdentifier, at: KotlinXDateTime?, terminateMemberships: Boolean, deletePersonalData: Boolean): Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall<Ref<TD_MemberProfile>> {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __builder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            val __local_profile_builder = __builder.putContext("profile")
            // The profile value is written into its own object node, then handed to the parent builder
            val __local_profile_node = __local_profile_builder.factory.objectNode()
            run {
                val __local_profile_context = JsonBuilderContext(__local_profile_node, __local_profile_builder.factory, __local_profile_builder.mapper)
                profile?.let { jsonify_ProfileIdentifier(it, __local_profile_context, this.__service.registry) }
                Unit
            }
            __local_profile_builder.nodeSetter(__local_profile_node)
            run {
        
                // A null at leaves the key out instead of sending null.
                at?.let {  
                
                __builder.put("at", it.millis) 
                }
                Unit
            }
            run {
        
                // Both flags are written on every call, whatever their value.
                __builder.put("terminateMemberships", terminateMemberships)
                Unit
            }
            run {
        
                __builder.put("deletePersonalData", deletePersonalData)
                Unit
            }
            val __jsonObjectWrapped: JsonObject = JsonObjectWrapper(__rootNode)
            val __result = __service.makeCallNotNull("Profiles","deactivateProfileNext",__jsonObjectWrapped,true,null, ProfilesProxyDeactivateProfileNextResultClosure1x1())
            __result
        }
    }
    
    /**
     * The payload holds only the nested "profile" object, built with the same reserve-fill-attach
     * sequence as deactivateProfile.
     */
    override suspend fun deleteProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall<Ref<TD_MemberProfile>> {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __builder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            val __local_profile_builder = __builder.putContext("profile")
            // The profile value is written into its own object node, then handed to the parent builder
            val __local_profile_node = __local_profile_builder.factory.objectNode()
            run {
                val __local_profile_context = JsonBuilderContext(__local_profile_node, __local_profile_builder.factory, __local_profile_builder.mapper)
                profile?.let { jsonify_ProfileIdentifier(it, __local_profile_context, this.__service.registry) }
                Unit
            }
            __local_profile_builder.nodeSetter(__local_profile_node)
            val __jsonObjectWrapped: JsonObject = JsonObjectWrapper(__rootNode)
            val __result = __service.makeCallNotNull("Profiles","deleteProfile",__jsonObjectWrapped,true,null, ProfilesProxyDeleteProfileResultClosure1x1())
            __result
        }
    }

    /**
     * Uses makeCall instead of makeCallNotNull, so a null Ref from the parser passes straight back
     * to the caller.
     */
    override suspend fun findProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile>? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            })
            val __result = __service.makeCall(
                service = "Profiles", method = "findProfile", payload = _payload,
                withRetry = true, parser = ProfilesProxyFindProfileResultClosure1x1()
            )
            __result
        }
    }

    /**
     * Each identifier becomes its own object element, in list order; an empty list sends
     * "profiles": [] and the call still goes out.
     */
    override suspend fun findProfiles(profiles: List<ProfileIdentifier>): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profiles".putArray {
                    profiles.forEach {
                        pushValue {
                            value {
                                jsonify_ProfileIdentifier(it, this, __service.registry)
                            }
                        }
                    }
                }
            })
            val __result = __service.makeCallNotNull(
                service = "Profiles", method = "findProfiles", payload = _payload,
                withRetry = true, parser = ProfilesProxyFindProfilesResultClosure1x1()
            )
            __result
        }
    }

    /**
     * Sends only the nested profile and returns the parsed list; managers and profile below build
     * the same payload and differ only in method name and parser.
     */
    override suspend fun leads(profile: ProfileIdentifier): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            })
            val __result = __service.makeCallNotNull(
                service = "Profiles", method = "leads", payload = _payload,
                withRetry = true, parser = ProfilesProxyLeadsResultClosure1x1()
            )
            __result
        }
    }

    /**
     * Same single-profile payload as leads, sent under the method name "managers".
     */
    override suspend fun managers(profile: ProfileIdentifier): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            putValue("profile") {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
        })
        __service.makeCallNotNull(
                "Profiles", "managers",
                _payload,
                true, parser = ProfilesProxyManagersResultClosure1x1()
        )
    }

    /**
     * Same payload again; the parser returns one Ref<TD_MemberProfile> rather than a list.
     */
    override suspend fun profile(profile: ProfileIdentifier): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            putValue("profile") {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
        })
        __service.makeCallNotNull(
                "Profiles", "profile",
                _payload,
                true, parser = ProfilesProxyProfileResultClosure1x1()
        )
    }

    /**
     * Both values are plain scalars, so the payload has no nested objects: {"email": …,
     * "verified": true|false}.
     */
    override suspend fun profileByEmail(email: String, verified: Boolean): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("email", email)
            put("verified", verified)
        })
        __service.makeCallNotNull(
                "Profiles", "profileByEmail",
                _payload,
                true, parser = ProfilesProxyProfileByEmailResultClosure1x1()
        )
    }

    /**
     * The profile is written straight into the value scope, and the parser turns the response into
     * an ATimeZone.
     */
    override suspend fun profileTimezone(profile: ProfileIdentifier): ATimeZone = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "profile".putValue {
                value {
                    jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
        })
        val _result = __service.makeCallNotNull(
            "Profiles",
            "profileTimezone",
            _payload,
            true,
            parser = ProfilesProxyProfileTimezoneResultClosure1x1(),
        )
        _result
    }

    /**
     * batchInfo, query, reportPastMembers, meOnTop and orgRelation are always sent; each nullable
     * filter is omitted when null. The profiles list is omitted when null, but an empty list is
     * sent as "profiles": [], which is a different payload.
     */
    override suspend fun profiles(batchInfo: BatchInfo, query: String, reportPastMembers: Boolean, reportFutureMembers: Boolean?, reportCurrentMembers: Boolean?, teamId: String?, locationId: String?, roleId: String?, meOnTop: Boolean, order: ProfileOrder?, orgRelation: ProfileOrgRelation, profiles: List<ProfileIdentifier>?): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "batchInfo".putValue {
                value {
                    jsonify_BatchInfo(batchInfo, this, __service.registry)
                }
            }
            put("query", query)
            put("reportPastMembers", reportPastMembers)
            // Only the nullable filters are guarded, so e.g. teamId = "t1" with the others null
            // adds just "teamId": "t1" next to the always-present fields.
            if (reportFutureMembers != null) put("reportFutureMembers", reportFutureMembers)
            if (reportCurrentMembers != null) put("reportCurrentMembers", reportCurrentMembers)
            if (teamId != null) put("teamId", teamId)
            if (locationId != null) put("locationId", locationId)
            if (roleId != null) put("roleId", roleId)
            put("meOnTop", meOnTop)
            // order is written by jsonify_ProfileOrder directly in the putValue scope, as
            // orgRelation is on the next line, and is skipped when null.
            if (order != null) "order".putValue { jsonify_ProfileOrder(order, this, __service.registry) }
            "orgRelation".putValue { jsonify_ProfileOrgRelation(orgRelation, this, __service.registry) }
            // The null check guards the whole key, so null and empty lists are sent differently:
            // null leaves out "profiles", while an empty list writes [].
            if (profiles != null) "profiles".putArray {
                profiles.forEach {
                    pushValue {
                        value {
                            jsonify_ProfileIdentifier(it, this, __service.registry)
                        }
                    }
                }
            }
        })
        val _result = __service.makeCallNotNull(
            "Profiles",
            "profiles",
            _payload,
            true,
            parser = ProfilesProxyProfilesResultClosure1x1(),
        )
        _result
    }

    /**
     * Builds the payload by hand: the profile and the joined option each get their own object
     * node, filled by a jsonify helper and then attached to the root through nodeSetter.
     */
    override suspend fun reactivateProfile(profile: ProfileIdentifier, joined: KOption<KotlinXDate>): circlet.platform.api.Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val profileContext: JsonValueBuilderContext = root.putContext("profile")
        val profileNode: ObjectNode = profileContext.factory.objectNode()
        jsonify_ProfileIdentifier(profile, JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper), __service.registry)
        profileContext.nodeSetter(profileNode)
        // The joined key is written on every call, because the KOption itself is never null;
        // jsonify_KOption_ADateNullable decides what goes inside the object node.
        val joinedContext: JsonValueBuilderContext = root.putContext("joined")
        val joinedNode: ObjectNode = joinedContext.factory.objectNode()
        jsonify_KOption_ADateNullable(joined, JsonBuilderContext(joinedNode, joinedContext.factory, joinedContext.mapper), __service.registry)
        joinedContext.nodeSetter(joinedNode)
        val __data: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Profiles", "reactivateProfile", __data, true, parser = ProfilesProxyReactivateProfileResultClosure1x1())
    }

    /**
     * Sends only the nested profile object, built with the same reserve-fill-attach steps as
     * reactivateProfile.
     */
    override suspend fun restoreProfile(profile: ProfileIdentifier): circlet.platform.api.Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val profileContext: JsonValueBuilderContext = root.putContext("profile")
        val profileNode: ObjectNode = profileContext.factory.objectNode()
        jsonify_ProfileIdentifier(profile, JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper), __service.registry)
        profileContext.nodeSetter(profileNode)
        val __data: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Profiles", "restoreProfile", __data, true, parser = ProfilesProxyRestoreProfileResultClosure1x1())
    }

    /**
     * The profile is always sent; "at" is added only when non-null, as a number from getMillis().
     */
    override suspend fun suspendProfile(profile: ProfileIdentifier, at: circlet.platform.api.KotlinXDateTime?): circlet.platform.api.Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val profileContext: JsonValueBuilderContext = root.putContext("profile")
        val profileNode: ObjectNode = profileContext.factory.objectNode()
        jsonify_ProfileIdentifier(profile, JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper), __service.registry)
        profileContext.nodeSetter(profileNode)
        if (at != null) {
            root.put("at",  at.getMillis())
        }
        val __data: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Profiles", "suspendProfile", __data, true, parser = ProfilesProxySuspendProfileResultClosure1x1())
    }

    /**
     * Builds a partial-update payload: the profile is always sent, each plain nullable field
     * (strings, lists, booleans) is left out when null, and each KOption field always gets a key
     * whose content comes from its jsonify_KOption_* helper.
     */
    override suspend fun updateProfile(profile: ProfileIdentifier, username: String?, firstName: String?, lastName: String?, emails: List<String>?, phones: List<String>?, birthday: KOption<KotlinXDate>, about: String?, messengers: List<String>?, links: List<String>?, notAMember: Boolean?, joined: KOption<KotlinXDate>, left: KOption<KotlinXDate>, leftAt: KOption<KotlinXDateTime>, speaksEnglish: Boolean?, pictureAttachmentId: KOption<String>, avatarCropSquare: KOption<AvatarCropSquare>, customFieldValues: List<CustomFieldInputValue>?, externalId: KOption<String>): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        // __result holds the request body being built, not the server's answer; the outcome of the
        // call is __promise further down.
        val __result = jsonObjectNode {
            "profile".putValue {
                value {
                    if(profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            }
            if(username!=null) {
                put("username", username)
            }
            if(firstName!=null) {
                put("firstName", firstName)
            }
            if(lastName!=null) {
                put("lastName", lastName)
            }
            // The null check covers the whole key, so emails = null sends no "emails" key, while
            // emails = [] sends "emails": []; phones, messengers, links and customFieldValues
            // follow the same rule.
            if(emails!=null) {
                "emails".putArray {
                emails.forEach {
                    push(it)
                }
                }
            }
            if(phones!=null) {
                "phones".putArray {
                phones.forEach {
                    push(it)
                }
                }
            }
            "birthday".putValue {
                // The key is written on every call, and jsonify_KOption_ADateNullable fills the
                // value from the KOption; joined and left below use the same helper.
                value {
                    if(birthday != null) {
                        jsonify_KOption_ADateNullable(birthday, this, __service.registry)
                    }
                }
            }
            if(about!=null) {
                put("about", about)
            }
            if(messengers!=null) {
                "messengers".putArray {
                messengers.forEach {
                    push(it)
                }
                }
            }
            if(links!=null) {
                "links".putArray {
                links.forEach {
                    push(it)
                }
                }
            }
            if(notAMember!=null) {
                put("notAMember", notAMember)
            }
            "joined".putValue {
                value {
                    if(joined != null) {
                        jsonify_KOption_ADateNullable(joined, this, __service.registry)
                    }
                }
            }
            "left".putValue {
                value {
                    if(left != null) {
                        jsonify_KOption_ADateNullable(left, this, __service.registry)
                    }
                }
            }
            "leftAt".putValue {
                // leftAt is a date-time option, so it uses jsonify_KOption_ADateTimeNullable
                // instead of the date helper.
                value {
                    if(leftAt != null) {
                        jsonify_KOption_ADateTimeNullable(leftAt, this, __service.registry)
                    }
                }
            }
            if(speaksEnglish!=null) {
                put("speaksEnglish", speaksEnglish)
            }
            "pictureAttachmentId".putValue {
                value {
                    // The string options (pictureAttachmentId here and externalId below) share
                    // jsonify_KOption_StringNullable.
                    if(pictureAttachmentId != null) {
                        jsonify_KOption_StringNullable(pictureAttachmentId, this, __service.registry)
                    }
                }
            }
            "avatarCropSquare".putValue {
                value {
                    if(avatarCropSquare != null) {
                        jsonify_KOption_AvatarCropSquareNullable(avatarCropSquare, this, __service.registry)
                    }
                }
            }
            // Each custom field value is written as its own element through
            // jsonify_CustomFieldInputValue, in list order.
            if(customFieldValues!=null) {
                "customFieldValues".putArray {
                customFieldValues.forEach {
                    pushValue {
                        value {
                            jsonify_CustomFieldInputValue(it, this, __service.registry)
                        }
                    }
                }
                }
            }
            "externalId".putValue {
                value {
                    if(externalId != null) {
                        jsonify_KOption_StringNullable(externalId, this, __service.registry)
                    }
                }
            }
        }
        // The finished node is wrapped as the JsonObject that makeCallNotNull sends; the
        // positional null comes before the updateProfile parser, as in deactivateProfile.
        val blob: JsonObject = JsonObjectWrapper(__result)
        val __promise = __service.makeCallNotNull("Profiles", "updateProfile", blob, true, null, ProfilesProxyUpdateProfileResultClosure1x1())
        __promise
    }
}
