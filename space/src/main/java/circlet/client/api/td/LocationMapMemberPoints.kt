/*
 * Declares the HTTP API that places member locations as x/y points on a location map and lists the
 * members shown on a map. Create and query act on the resource root, while update and delete
 * append the point ID to it. Writes need EditProfile2 and reads need ViewMemberLocationMapPoints.
 */
package circlet.client.api.td

import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberInLocationMap
import circlet.common.permissions.EditProfile2
import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.ViewMemberLocationMapPoints
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiOptionalFeature
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", hidden = true)
@HttpApi(resource = "team-directory/location-map-member-points")
interface LocationMapMemberPoints : Api {
    /**
     * Links an existing member location (memberLocationId) to a map (mapId) at integer
     * coordinates, and returns only a reference to the new point.
     */
    @Rest.Create
    @Rights(rights = [EditProfile2::class])
    @HttpApiDoc("Mark member location on a map")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun createMemberLocationPoint(memberLocationId: String, x: Int, y: Int, mapId: String): Ref<TD_LocationMapPoint>

    /**
     * Results are paged through BatchInfo and returned as a Batch; includeUnmarked is true when
     * the caller omits it.
     */
    @Rest.Query
    @Rights(rights = [ViewMemberLocationMapPoints::class])
    @HttpApiDoc("Get members on a map for a location ID")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun locationMapMembers(
        batchInfo: BatchInfo,
        locationId: String,
        includeUnmarked: Boolean = true
    ): Batch<TD_MemberInLocationMap>

    /**
     * x and y are each nullable, so a caller may pass just one coordinate; the point is addressed
     * by locationPointId in the path.
     */
    @Rest.Update(path = "{locationPointId}")
    @Rights(rights = [EditProfile2::class])
    @HttpApiDoc("Update member location on a map")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun updateMemberLocationPoint(locationPointId: String, x: Int?, y: Int?): Ref<TD_LocationMapPoint>

    @Rest.Delete(path = "{locationPointId}")
    @Rights(rights = [EditProfile2::class])
    @HttpApiDoc("Delete member location from a map")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun deleteMemberLocationPoint(locationPointId: String, delete: Boolean)
}
