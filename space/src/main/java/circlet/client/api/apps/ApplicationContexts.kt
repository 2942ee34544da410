/*
 * Defines the API for where an application is authorized. It lists the permission contexts an
 * application holds, grants or removes authorization in one context, and lists the applications
 * authorized in a given context. Methods carrying HTTP annotations are routed under the
 * "applications" resource, and the unannotated ones are declared without a route. The Full
 * variants return ApplicationAuthorizationInContext records instead of bare PermissionContextApi
 * values or ES_App refs. The whole interface is marked deprecated and hidden.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(resource = "applications")
interface ApplicationContexts : Api {

    object Flags : ApiFlags("ApplicationContexts") {
        /**
         * Flag number 1 in the "ApplicationContexts" flag group; getAuthorizedContextFull is the
         * member annotated with it.
         */
        object GrantOwnPermissions : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
    }

    @Http.Get("{application}/authorizations/authorized-contexts", "Get all authorized contexts")
    @HttpApiDoc("List authorized contexts of an application")
    @DefaultParameterValues()
    suspend fun getAuthorizedContexts(application: ApplicationIdentifier): List<PermissionContextApi>

    /**
     * Returns the same contexts as getAuthorizedContexts, but each wrapped with its authorization
     * details, and has no HTTP route.
     */
    suspend fun getAuthorizedContextsFull(application: ApplicationIdentifier): List<ApplicationAuthorizationInContext>

    /**
     * This is the single-context form of getAuthorizedContextsFull, addressed by a
     * PermissionContextIdentifier.
     */
    @ApiFlagAnnotation(cls = Flags.GrantOwnPermissions::class)
    suspend fun getAuthorizedContextFull(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier): ApplicationAuthorizationInContext

    suspend fun authorizeInContext(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier)

    @Rest.Delete(path = "{application}/authorizations/authorized-rights")
    @HttpApiDoc("Remove application authorization in specified context")
    @DefaultParameterValues()
    suspend fun removeAuthorization(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier)

    @Http.Get("authorizations/authorized-applications", "Get applications authorized in context")
    @HttpApiDoc("List applications authorized in specified context")
    @DefaultParameterValues()
    suspend fun getAuthorizedApplications(contextIdentifier: PermissionContextIdentifier): List<Ref<ES_App>>

    /**
     * Paged through BatchInfo and returned as a Batch, unlike getAuthorizedApplications, which
     * returns one unpaged list of refs.
     */
    suspend fun getAuthorizedApplicationsFull(contextIdentifier: PermissionContextIdentifier, batchInfo: BatchInfo): Batch<ApplicationAuthorizationInContext>

    suspend fun resolvePermissionContext(contextIdentifier: PermissionContextIdentifier): PermissionContextApi

    suspend fun hasAdminRights(contextIdentifier: PermissionContextIdentifier): Boolean
}
