/*
 * Builds routing locations for a member's profile pages, starting from this location's path. Each
 * lazy property appends one path segment, usually one of the companion constants, and caches the
 * child on first access. Some children are wrapped in OrgMemberLocationWithTabs, DraftsLocation or
 * TablesLocation. The functions at the end add query parameters, such as restore-filters, to a
 * child path. The companion's documents helper reaches the same documents property through
 * Navigator.m.member(username).
 */
package circlet.client.api

import runtime.routing.Location
import runtime.routing.LocationParameters
import runtime.routing.emptyLocationParameters
import runtime.routing.locationParameters

@Suppress("unused")
class OrgMemberLocation(location: String, testId: String) : Location(location, testId = testId) {
    companion object {
        const val ACTIVITY = "activity"
        const val AUTHENTICATION = "authentication"
        const val CALENDAR = "calendar"
        const val CHATS = "chats"
        const val CONTACTS = "contacts"
        const val DOCUMENTS = "documents"
        const val EDIT = "edit"
        const val LANGUAGES = "languages"
        const val LOCATIONS = "locations"
        const val NOTIFICATIONS = "notifications"
        const val PREFERENCES = "preferences"
        const val PUBLIC_KEYS = "public-keys"
        const val GROUPS = "groups"
        const val RD = "rd"
        const val SECURITY = "security"
        const val SUBSCRIPTIONS = "subscriptions"
        const val TABLES = "tables"
        const val TEAMS = "teams"
        const val WD = "workingdays"

        fun documents(username: String) = Navigator.m.member(username).documents
    }

    /**
     * Unlike its siblings, this one wraps a fresh Location built from url, appends EDIT to it and
     * sets the "edit-profile" test id.
     */
    val edit: OrgMemberLocationWithTabs by lazy { OrgMemberLocationWithTabs(Location(url).append(EDIT), "edit-profile") }
    val activity by lazy { Location(append(ACTIVITY)) }
    val authentication by lazy { OrgMemberLocationWithTabs(append(AUTHENTICATION)) }
    val calendar by lazy { Location(append(CALENDAR)) }
    /**
     * DraftsLocation receives only the path of the appended location, together with the
     * "ProfileDocuments" test id.
     */
    val documents by lazy { DraftsLocation(Location(append(DOCUMENTS)).path, "ProfileDocuments") }
    val issues by lazy { Location(append("issues")) }
    val locations by lazy { Location(append(LOCATIONS), testId = LOCATIONS) }
    val meetings by lazy { Location(append("meetings")) }
    val preferences by lazy { OrgMemberLocationWithTabs(append(PREFERENCES)) }
    val notifications by lazy { OrgMemberLocationWithTabs(append(NOTIFICATIONS)) }
    val chats by lazy {  OrgMemberLocationWithTabs(append(CHATS)) }
    val publicKeys by lazy { Location(append(PUBLIC_KEYS), testId = PUBLIC_KEYS) }
    val rdEnvironments by lazy { Location(append(RD)) }
    val security by lazy { OrgMemberLocationWithTabs(append(SECURITY)) }
    val subscriptions by lazy { Location(append(SUBSCRIPTIONS), testId = SUBSCRIPTIONS) }
    val tables by lazy { TablesLocation(append(TABLES)) }
    val teams by lazy { Location(append(TEAMS), testId = TEAMS) }
    val groups by lazy { Location(append(GROUPS), testId = GROUPS) }

    /**
     * Applies the given parameters to the cached issues location. The Boolean overload below
     * routes through this one, passing "true" for restore-filters, or null when restoreFilters is
     * false.
     */
    fun issues(params: LocationParameters) = issues.withParameters(params)

    /**
     * @param [restoreFilters] whether filters stored in settings should be restored
     */
    fun issues(restoreFilters: Boolean = true) = issues(locationParameters("restore-filters",
        if (restoreFilters) "true" else null))

    /**
     * With the default true, the restore-filters parameter is set to "true"; with false, an empty
     * map is attached, so no parameter is added.
     */
    fun codeReviews(restoreFilters: Boolean = true) =
        Location(append("reviews"))
            .withParameters(if (restoreFilters) mapOf("restore-filters" to "true") else mapOf())

    /**
     * Starts from the false variant, so restore-filters is absent and only the given filters are
     * applied.
     */
    fun codeReviews(filters: LocationParameters) = codeReviews(false).withParameters(filters)

    /**
     * A null argument becomes empty parameters. The segment is the same "rd" literal that the RD
     * constant holds for rdEnvironments.
     */
    fun rdWorkspaces(filters: LocationParameters? = null) = Location(append("rd"))
        .withParameters(filters ?: emptyLocationParameters())

    fun rdUserEnvVars() = Location(append("rd-user-env-vars"))
}
