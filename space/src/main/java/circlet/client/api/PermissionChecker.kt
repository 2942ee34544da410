/*
 * Declares the remote API for checking rights. One HTTP call answers whether a principal holds a
 * right code on a target, and the flux methods stream the caller's own global, team, profile and
 * namespace rights.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlagAnnotation

@HttpApi(resource = "permissions")
@HttpApiDeprecated(
    "Candidate to be removed from CodeCanvas",
    since = "2024-04-03",
    hidden = true
)
interface PermissionChecker : Api {

    @Http.Post("check-permission", displayName = "Check permission")
    suspend fun checkPermission(principal: PrincipalIn, uniqueRightCode: String, target: PermissionTarget): Boolean

    /**
     * Each flux lives as long as the given LifetimeSource, and none of them has an HTTP route
     * annotation.
     */
    suspend fun ownGlobalPermissionsFlux(lifetime: LifetimeSource): InitializedChannel<GlobalRights, GlobalRights>
    suspend fun ownTeamPermissionsFlux(lifetime: LifetimeSource): InitializedChannel<TeamRights, TeamRights>
    suspend fun ownProfilePermissionsFlux(lifetime: LifetimeSource): InitializedChannel<ProfileRights, ProfileRights>
    suspend fun ownNamespacePermissionsFlux(lifetime: LifetimeSource): InitializedChannel<NamespaceRights, NamespaceRights>

    /**
     * Takes a list of contexts but returns a single ContextProfileRights value.
     */
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    suspend fun getProfilesPermissions(contexts: List<ContextProfileRightsIn>): ContextProfileRights
}
