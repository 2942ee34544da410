/*
 * Builds ContextWithStatus values in two ways. The suspending extension fetches an app's
 * authorization in one context from the server. The plain overload reads an
 * ApplicationAuthorizationInContext that the caller already holds. Both count the rights by
 * status, pick the most recently modified right and check whether the DeleteAuthorization
 * operation is allowed.
 */
@file:JvmName("ContextWithStatusKt")

package circlet.subscriptions

import circlet.client.api.Navigator
import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.getIdentifier
import circlet.client.api.auth.serialize
import circlet.client.api.impl.applicationContexts
import circlet.common.permissions.RightStatus
import circlet.platform.api.aDateTime
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import runtime.routing.Location

suspend fun KCircletClient.createContextWithStatus(
    app: ES_App,
    appMetadata: ES_AppMetadata?,
    context: PermissionContextApi,
    allNeededRights: List<String>? = null
): ContextWithStatus {
    val contexts = applicationContexts(api)
    val authContext = contexts.getAuthorizedContextFull(app.getIdentifier(), context.identifier)

    val rights = authContext.rights ?: emptyList()
    // A null allNeededRights keeps every right, while an empty list keeps none. The counts and
    // lastUpdatedRight then cover only the rights that were kept.
    val rightsForDisplay = rights.filter { r -> allNeededRights == null || allNeededRights.contains(r.rightCode) }
    // Rights with no timestamp rank as epoch zero, so one of them is chosen only if no right has a
    // timestamp. An empty list gives null.
    val lastUpdatedRight = rightsForDisplay.maxByOrNull { it.modificationTimestamp ?: aDateTime(0) }
    val granted = rightsForDisplay.count { it.status == RightStatus.GRANTED }
    val requested = rightsForDisplay.count { it.status == RightStatus.REQUESTED }
    val rejected = rightsForDisplay.count { it.status == RightStatus.REJECTED }
    // Deletion rights come from a plain string match on the operations the server allows.
    val canDeleteAuthorization = authContext.allowedOperations.contains("DeleteAuthorization")

    // The trailing lambda becomes getAuthPageLocation. Its parameter shadows the context argument,
    // so it routes to this app's authorization page for whatever identifier it is given.
    return ContextWithStatus(
        app,
        rightsForDisplay,
        appMetadata,
        context,
        granted,
        requested,
        rejected,
        lastUpdatedRight,
        canDeleteAuthorization
    ) { context -> Navigator.extensions.installedApplications.app(app).authorization(context.serialize()) }
}

fun createContextWithStatus(
    appInContext: ApplicationAuthorizationInContext,
    getAuthPageLocation: (PermissionContextIdentifier) -> Location = { context -> Navigator.extensions.installedApplications.app(appInContext.application.resolve()).authorization(context.serialize()) }
): ContextWithStatus {
    // No filtering happens here. Null rights give a null lastUpdatedRight and all three counts
    // zero.
    val lastUpdatedRight = appInContext.rights?.maxByOrNull { it.modificationTimestamp ?: aDateTime(0) }
    val rightsForDisplay = appInContext.rights ?: emptyList()
    val app = appInContext.application.resolve()
    val appMetadata = appInContext.applicationMetadata.resolve()
    val context = appInContext.context
    val granted = rightsForDisplay.count { it.status == RightStatus.GRANTED }
    val requested = rightsForDisplay.count { it.status == RightStatus.REQUESTED }
    val rejected = rightsForDisplay.count { it.status == RightStatus.REJECTED }
    val canDeleteAuthorization = appInContext.allowedOperations.contains("DeleteAuthorization")

    return ContextWithStatus(
        app,
        rightsForDisplay,
        appMetadata,
        context,
        granted,
        requested,
        rejected,
        lastUpdatedRight,
        canDeleteAuthorization,
        getAuthPageLocation
    )
}
