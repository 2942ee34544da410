/*
 * Declares REST operations that add a profile to a team, move an existing membership to another
 * team, and remove a membership. Each operation returns or acts on a TD_Membership. All three are
 * gated by the same Init flag, and the interface carries the Rd and OnPremise feature annotations.
 */
package circlet.rd.api.spaceport

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_Membership
import circlet.features.Rd
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.Rest
import circlet.platform.features.OnPremise
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@Rd
@OnPremise
@HttpApi(resource = "rd/groups", internal = true)
@HttpApiDeprecated(since = "2024-04-03", message = "Candidate to be removed from CodeCanvas", hidden = true)
interface RdGroups : Api {
    object Flags : ApiFlags("rd_groups") {
        object Init : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
    }

    @Rest.Create
    @ApiFlagAnnotation(Flags.Init::class)
    @DefaultParameterValues(params = [])
    suspend fun addToGroup(profile: ProfileIdentifier, teamId: String): Ref<TD_Membership>

    /**
     * Update and delete address a membership through the {membershipId} path segment, so callers
     * must already hold a membership id. addToGroup, by contrast, takes a profile.
     */
    @Rest.Update("{membershipId}")
    @ApiFlagAnnotation(Flags.Init::class)
    @DefaultParameterValues(params = [])
    suspend fun moveToGroup(membershipId: String, teamId: String): Ref<TD_Membership>

    @Rest.Delete("{membershipId}")
    @ApiFlagAnnotation(Flags.Init::class)
    @DefaultParameterValues(params = [])
    suspend fun deleteGroupMembership(membershipId: String)
}
