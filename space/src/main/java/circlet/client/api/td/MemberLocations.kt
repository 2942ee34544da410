/*
 * Declares the HTTP API for the locations assigned to members: create, fetch by ID, search,
 * update, archive or restore, and per-location statistics. Paths hang off
 * team-directory/member-locations, and {memberLocationId} is filled from the parameter of that
 * name. Writes need EditMemberLocations and reads need ViewMemberLocations. Every method except
 * getLocationStats also carries the AdvancedTeamDirectory optional feature.
 */
package circlet.client.api.td

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_LocationStats
import circlet.client.api.TD_MemberLocation
import circlet.common.permissions.EditMemberLocations
import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.ViewMemberLocations
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiOptionalFeature
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", hidden = true)
@HttpApi(resource = "team-directory/member-locations")
interface MemberLocations : Api {
    /**
     * Only member and location are required; since, till and previousLocation default to null, so
     * a location can be added without a date range.
     */
    @Rest.Create
    @Rights(rights = [EditMemberLocations::class])
    @HttpApiDoc("Add a member location, optionally from/until a given date")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun createMemberLocation(member: ProfileIdentifier,
                                     location: String,
                                     since: KotlinXDate? = null,
                                     till: KotlinXDate? = null,
                                     previousLocation: String? = null): TD_MemberLocation

    @Rest.Get(path = "{memberLocationId}")
    @Rights(rights = [ViewMemberLocations::class])
    @HttpApiDoc("Get a member location by its ID")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun getMemberLocation(memberLocationId: String): TD_MemberLocation

    /**
     * Paged through BatchInfo. Every filter defaults to null and withArchived defaults to false;
     * that flag matches the archived state set by deleteMemberLocation.
     */
    @Rest.Query
    @Rights(rights = [ViewMemberLocations::class])
    @HttpApiDoc("Get/search member locations. Parameters are applied as 'AND' filters.")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun memberLocations(batchInfo: BatchInfo,
                                profiles: List<ProfileIdentifier>? = null,
                                locations: List<String>? = null,
                                since: KotlinXDate? = null,
                                till: KotlinXDate? = null,
                                withArchived: Boolean = false): Batch<TD_MemberLocation>

    /**
     * location is a plain nullable String, while since and till are KOption values, so the dates
     * mark a value as given in a different way from location.
     */
    @Rest.Update(path = "{memberLocationId}")
    @Rights(rights = [EditMemberLocations::class])
    @HttpApiDoc("Update member location. Optional parameters will be ignored when null and updated otherwise.")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun updateMemberLocation(memberLocationId: String, location: String?, since: KOption<out KotlinXDate>, till: KOption<out KotlinXDate>): TD_MemberLocation

    /**
     * delete defaults to true, so a call that omits it archives the location; passing false is how
     * an archived location is restored.
     */
    @Rest.Delete(path = "{memberLocationId}")
    @Rights(rights = [EditMemberLocations::class])
    @HttpApiDoc("Archive/unarchive a member location. Setting delete to true will archive the member location, false will restore it.")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun deleteMemberLocation(memberLocationId: String, delete: Boolean = true)

    /**
     * Unlike the other methods, this one has no Rest or HttpApiDoc annotation; it maps a list of
     * location IDs to a list of TD_LocationStats.
     */
    @Rights(rights = [ViewMemberLocations::class])
    suspend fun getLocationStats(locationIds: List<String>): List<TD_LocationStats>
}
