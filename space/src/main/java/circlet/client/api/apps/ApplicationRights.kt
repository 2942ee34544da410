/*
 * Declares the API for the rights an application needs and the rights it holds. Required rights
 * are the set the application declares for itself. Authorized rights are those granted in a
 * particular permission context, and each context is read or changed separately. Required rights
 * change by lists of right codes to add and remove, plus a flag about requesting them in already
 * authorized contexts. Authorized rights change through RightUpdateDTO entries or through a
 * request for right codes. Two scope-approval methods have no HTTP route. The interface is
 * deprecated and hidden.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.PrincipalIn
import circlet.client.api.RightDTO
import circlet.client.api.RightUpdateDTO
import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest

import platform.common.ApiFlagAnnotation

@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(resource = "applications")
interface ApplicationRights : Api {

    @Rest.Query("{application}/authorizations/required-rights")
    @HttpApiDoc("List required rights for an application")
    @DefaultParameterValues()
    suspend fun getRequiredRights(application: ApplicationIdentifier): List<RightDTO>

    @Rest.Update("{application}/authorizations/required-rights")
    @HttpApiDoc("Update list of required rights for an application")
    @DefaultParameterValues()
    suspend fun updateRequiredRights(application: ApplicationIdentifier, rightCodesToAdd: List<String>, rightCodesToRemove: List<String>, requestRightsInAuthorizedContexts: Boolean)

    /**
     * Has no route and takes RightUpdateDTO entries in place of the separate add and remove code
     * lists that updateRequiredRights uses.
     */
    suspend fun updateRequiredRightsInternal(application: ApplicationIdentifier, updates: List<RightUpdateDTO>, requestRightsInAuthorizedContexts: Boolean)

    @Rest.Query("{application}/authorizations/authorized-rights")
    @HttpApiDoc("List authorized rights of an application in specified context")
    @DefaultParameterValues()
    suspend fun getAuthorizedRights(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier): List<RightDTO>

    /**
     * actor and comment both default to null and carry the
     * ApplicationPermissionRequestActorAndComment flag from Applications. Callers can therefore
     * leave them out, and the call is then made with only the application, context and updates.
     */
    @Rest.Update("{application}/authorizations/authorized-rights")
    @HttpApiDoc("Generic method for editing authorized right status in given context.")
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "actor", defaultValue = "null"), DefaultParameterValues.Param(name = "comment", defaultValue = "null")])
    suspend fun updateAuthorizedRights(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier, updates: List<RightUpdateDTO>, @ApiFlagAnnotation(cls = Applications.Flags.ApplicationPermissionRequestActorAndComment::class) actor: PrincipalIn? = null, @ApiFlagAnnotation(cls = Applications.Flags.ApplicationPermissionRequestActorAndComment::class) comment: String? = null)

    /**
     * Unlike updateAuthorizedRights, this takes bare right codes instead of RightUpdateDTO
     * entries. It is a PATCH on a sub-path of authorized-rights and has an empty summary string.
     */
    @Http.Patch("{application}/authorizations/authorized-rights/request-rights", "")
    @HttpApiDoc("Request rights for an application in specified context")
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "actor", defaultValue = "null"), DefaultParameterValues.Param(name = "comment", defaultValue = "null")])
    suspend fun requestRights(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier, rightCodes: List<String>, @ApiFlagAnnotation(cls = Applications.Flags.ApplicationPermissionRequestActorAndComment::class) actor: PrincipalIn? = null, @ApiFlagAnnotation(cls = Applications.Flags.ApplicationPermissionRequestActorAndComment::class) comment: String? = null)

    /**
     * Takes only a scope string and no application, while approveScope below names both the
     * application and the scope.
     */
    suspend fun scopeApprovalStatus(scope: String): ScopeApprovalStatus

    suspend fun approveScope(application: ApplicationIdentifier, scope: String)
}
