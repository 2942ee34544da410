/*
 * Implements RdGroups on the client by turning each call into a JSON request that ApiService sends
 * under the service name "RdGroups". Each method runs inside the decorator's decorateApiCall and
 * first checks the Init flag. It then builds a Jackson object tree through JsonBuilderContext,
 * wraps it in JsonObjectWrapper and passes it to makeCall or makeCallNotNull. The service version
 * is registered when the proxy is constructed, so it precedes every call. Calls that return a
 * membership reference parse the reply with parse_Ref_TD_Membership.
 */
package circlet.rd.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_Membership
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import circlet.rd.api.spaceport.RdGroups

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

internal class RdGroupsProxy(
    public val __service: ApiService,
    public val __decorator: ApiDecorator
) : RdGroups {
    init {
        // Runs once per proxy instance and pairs the "RdGroups" name with a fixed version string.
        __service.registerVersion("RdGroups", "b6c67ea5d7fd65f9b61f94a8ca2321904f12a715")
    }

    override suspend fun addToGroup(profile: ProfileIdentifier, teamId: String): Ref<TD_Membership> =
        __decorator.decorateApiCall({
            check(RdGroups.Flags.Init, __service)

            val __receiver_profile_0: ProfileIdentifier = profile
            val __receiver_teamId_1: String = teamId

            val __factory_2 = JsonNodeFactory(false)
            val __root_3 = __factory_2.objectNode()
            val __builder_4: JsonBuilderContext = JsonBuilderContext(__root_3, __factory_2, jsonTreeParser)
            // putContext reserves the "profile" key on the root; nodeSetter then attaches whatever
            // node the run block returns.
            val __context_5: JsonValueBuilderContext = __builder_4.putContext("profile")
            __context_5.nodeSetter(
                run {
                    // Nested object for the profile, filled before it is attached to the "profile" key
                    val __node_6 = __context_5.factory.objectNode()
                    val __newBuilder_6: JsonBuilderContext = JsonBuilderContext(
                        __node_6, __context_5.factory, __context_5.mapper
                    )
                    // jsonify_ProfileIdentifier writes the profile's fields into the nested node,
                    // using the service registry for any type-specific encoding.
                    __receiver_profile_0?.let { jsonify_ProfileIdentifier(it, __newBuilder_6, __service.registry) }
                    __node_6
                }
            )
            // The root ends up as {"profile": {...}, "teamId": teamId}, so the team id is a
            // sibling of the nested profile object.
            __builder_4.put("teamId", __receiver_teamId_1)
            val __request_7: JsonObjectWrapper = JsonObjectWrapper(__root_3)

            // makeCallNotNull hands the raw reply and its context to the lambda, which turns them
            // into the returned Ref<TD_Membership>.
            return@decorateApiCall __service.makeCallNotNull(
                "RdGroups",
                "addToGroup",
                __request_7,
                true
            ) { __json_8, __ctx_9 -> parse_Ref_TD_Membership(__json_8, __ctx_9) }
        })

    /**
     * Sends {"membershipId": membershipId} through makeCall with no parser, because the method
     * returns Unit.
     */
    override suspend fun deleteGroupMembership(membershipId: String): Unit = __decorator.decorateApiCall({
        check(RdGroups.Flags.Init, __service)

        val __receiver_membershipId_10: String = membershipId

        val __factory_11 = JsonNodeFactory(false)
        val __root_12 = __factory_11.objectNode()
        val __builder_13: JsonBuilderContext = JsonBuilderContext(__root_12, __factory_11, jsonTreeParser)
        __builder_13.put("membershipId", __receiver_membershipId_10)
        val __request_14: JsonObjectWrapper = JsonObjectWrapper(__root_12)

        __service.makeCall("RdGroups", "deleteGroupMembership", __request_14, true)
    })

    override suspend fun moveToGroup(membershipId: String, teamId: String): Ref<TD_Membership> =
        __decorator.decorateApiCall({
            check(RdGroups.Flags.Init, __service)

            val __receiver_membershipId_15: String = membershipId
            val __receiver_teamId_16: String = teamId

            val __factory_17 = JsonNodeFactory(false)
            val __root_18 = __factory_17.objectNode()
            val __builder_19: JsonBuilderContext = JsonBuilderContext(__root_18, __factory_17, jsonTreeParser)
            // Both ids go flat on the root, giving {"membershipId": ..., "teamId": ...}, unlike
            // addToGroup's nested profile.
            __builder_19.put("membershipId", __receiver_membershipId_15)
            __builder_19.put("teamId", __receiver_teamId_16)
            val __request_20: JsonObjectWrapper = JsonObjectWrapper(__root_18)

            return@decorateApiCall __service.makeCallNotNull(
                "RdGroups",
                "moveToGroup",
                __request_20,
                true
            ) { __json_21, __ctx_22 -> parse_Ref_TD_Membership(__json_21, __ctx_22) }
        })

}
