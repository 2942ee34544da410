package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.Profiles
import circlet.platform.api.ATimeZone
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method builds a JSON payload from its arguments and sends it through __service under the
 * "Profiles" name, wrapped by __decorator.
 */
internal class ProfilesProxy(override val __service: ApiService,
                             private val __decorator: ApiDecorator) : Profiles {
    override suspend fun profileTimezone(profile: ProfileIdentifier): ATimeZone = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "profile".putValue {
                value {
                    jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
        })
        // The method name string must match the remote operation exactly.
        val _result = __service.makeCallNotNull(
            "Profiles",
            "profileTimezone",
            _payload,
            true,
            parser = ProfilesProxyProfileTimezoneResultClosure1x1(),
        )
        _result
    }

    override suspend fun profiles(batchInfo: BatchInfo, query: String, reportPastMembers: Boolean, reportFutureMembers: Boolean?, reportCurrentMembers: Boolean?, teamId: String?, locationId: String?, roleId: String?, meOnTop: Boolean, order: ProfileOrder?, orgRelation: ProfileOrgRelation, profiles: List<ProfileIdentifier>?): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "batchInfo".putValue {
                value {
                    jsonify_BatchInfo(batchInfo, this, __service.registry)
                }
            }
            put("query", query)
            put("reportPastMembers", reportPastMembers)
            // Nullable filters are only written when set, so a null argument leaves the key out of
            // the payload instead of sending an explicit null.
            if (reportFutureMembers != null) put("reportFutureMembers", reportFutureMembers)
            if (reportCurrentMembers != null) put("reportCurrentMembers", reportCurrentMembers)
            if (teamId != null) put("teamId", teamId)
            if (locationId != null) put("locationId", locationId)
            if (roleId != null) put("roleId", roleId)
            put("meOnTop", meOnTop)
            // order is optional and omitted when null, while orgRelation below is always
            // serialized because its parameter is non-nullable.
            if (order != null) "order".putValue { jsonify_ProfileOrder(order, this, __service.registry) }
            "orgRelation".putValue { jsonify_ProfileOrgRelation(orgRelation, this, __service.registry) }
            // A null profiles list omits the key entirely; an empty list still sends an empty
            // array, so the two are not interchangeable.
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
        // The parser turns the response into a Batch of references; makeCallNotNull means a
        // missing result is never returned as null here.
        val _result = __service.makeCallNotNull(
            "Profiles",
            "profiles",
            _payload,
            true,
            parser = ProfilesProxyProfilesResultClosure1x1(),
        )
        _result
    }
}
