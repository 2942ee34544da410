/*
 * Implements LocationMapMemberPoints on the client by packing each method's arguments into a JSON
 * object. It sends that object to the service under the "LocationMapMemberPoints" name, paired
 * with the method's own name. Each call runs inside the decorator's decorateApiCall block. Each
 * method that returns a value reads the response with its own parser closure. The constructor
 * registers a version string for this API name with the service, so registration comes before any
 * call made through the instance.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberInLocationMap
import circlet.client.api.td.LocationMapMemberPoints
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class LocationMapMemberPointsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : LocationMapMemberPoints {
    init {
        // Runs at construction, before any of the methods below can be called on this instance.
        __service.registerVersion("LocationMapMemberPoints", "13079b91e896fbc6e93dd6beee8b36df6102b242")
    }

    override suspend fun createMemberLocationPoint(
        memberLocationId: String,
        x: Int,
        y: Int,
        mapId: String
    ): Ref<TD_LocationMapPoint> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("memberLocationId", memberLocationId)
            put("x", x)
            put("y", y)
            put("mapId", mapId)
        })
        // The parser closure turns the response into the Ref returned to the caller.
        __service.makeCallNotNull("LocationMapMemberPoints", "createMemberLocationPoint", _payload, true,
            parser = LocationMapMemberPointsProxyCreateMemberLocationPointResultClosure1x1())
    }

    override suspend fun deleteMemberLocationPoint(
        locationPointId: String,
        delete: Boolean
    ) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("locationPointId", locationPointId)
                put("delete", delete)
            })
            // No parser is given and the block's result is not returned, so this method yields
            // Unit.
            __service.makeCall("LocationMapMemberPoints", "deleteMemberLocationPoint", _payload, true)
        }
    }

    override suspend fun locationMapMembers(
        batchInfo: BatchInfo,
        locationId: String,
        includeUnmarked: Boolean
    ): Batch<TD_MemberInLocationMap> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            // batchInfo is written as a nested JSON value through jsonify_BatchInfo, which is
            // given the service registry.
            putValue("batchInfo") {
                value {
                    if (batchInfo != null) {
                        jsonify_BatchInfo(batchInfo, this, __service.registry)
                    }
                }
            }
            put("locationId", locationId)
            put("includeUnmarked", includeUnmarked)
        })
        __service.makeCallNotNull("LocationMapMemberPoints", "locationMapMembers", _payload, true,
            parser = LocationMapMemberPointsProxyLocationMapMembersResultClosure1x1())
    }

    override suspend fun updateMemberLocationPoint(
        locationPointId: String,
        x: Int?,
        y: Int?
    ): Ref<TD_LocationMapPoint> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("locationPointId", locationPointId)
            // A null coordinate is left out of the payload rather than sent as null. For example,
            // x=5 and y=null send only locationPointId and x.
            x?.let {
                put("x", it)
            }
            y?.let {
                put("y", it)
            }
        })
        __service.makeCallNotNull("LocationMapMemberPoints", "updateMemberLocationPoint", _payload, true,
            parser = LocationMapMemberPointsProxyUpdateMemberLocationPointResultClosure1x1())
    }
}
