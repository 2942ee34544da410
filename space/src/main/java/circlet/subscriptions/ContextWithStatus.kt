/*
 * Carries one application's authorization state within one permission context, ready for display.
 */
package circlet.subscriptions

import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.RightDTO
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import runtime.routing.Location

/**
 * The three counts and lastUpdatedRight refer only to allRights; getAuthPageLocation maps a
 * context identifier to a route.
 */
class ContextWithStatus(
        val app: ES_App,
        val allRights: List<RightDTO>,
        val appMetadata: ES_AppMetadata?,
        val context: PermissionContextApi,
        val granted: Int,
        val requested: Int,
        val rejected: Int,
        val lastUpdatedRight: RightDTO?,
        val canDeleteAuthorization: Boolean,
        val getAuthPageLocation: (PermissionContextIdentifier) -> Location
)
