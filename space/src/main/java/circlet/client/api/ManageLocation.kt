/*
 * Builds the child routes below a management location. Each property or function passes one
 * companion-object segment constant to the inherited append (or appendParts for the nested rd
 * routes). It wraps the resulting string in Location or in a more specific Location subclass that
 * exposes its own children. Properties use Kotlin's lazy delegate, so each child is built on first
 * access and then reused. Every child depends only on the constructor string, so no call order is
 * required.
 */
package circlet.client.api

import runtime.routing.Location
import runtime.routing.LocationParameters
import runtime.routing.emptyLocationParameters

/**
 * The location string goes straight to the Location constructor; the children reach it only
 * through append and appendParts.
 */
class ManageLocation(location: String) : Location(location) {
    /**
     * lazy uses its default synchronized mode, so concurrent first reads still produce a single
     * Location instance; every val below follows this pattern.
     */
    val absences by lazy { Location(append(ABSENCES)) }
    val absenceApprovals by lazy { Location(append(ABSENCE_HISTORY)) }
    val apps by lazy { AppsLocation(append(APPS)) }
    val featuredIntegrations by lazy { FeaturedIntegrationsLocation(append(FEATURED_INTEGRATIONS)) }
    val authModules by lazy { AuthModulesLocation(append(AUTH_MODULES)) }
    val billing by lazy { BillingLocation(append(BILLING)) }
    val compute by lazy { ManageComputeLocation(append(COMPUTE)) }
    /**
     * A function rather than a lazy val because the parameters vary per call; even with the
     * default empty parameters, each call builds a new Location and passes it through
     * withParameters.
     */
    fun templates(parameters: LocationParameters = emptyLocationParameters()) = Location(append(TEMPLATES)).withParameters(parameters)
    fun devEnvironments(parameters: LocationParameters = emptyLocationParameters()) = Location(append(DEV_ENVIRONMENTS)).withParameters(parameters)
    val customEmojis by lazy { ManageEmojisLocation(append(CUSTOM_EMOJIS)) }
    val customFields by lazy { ManageCustomFieldsLocation(append(CUSTOM_FIELDS)) }
    val externalLinkPatterns by lazy { Location(append(EXTERNAL_LINK_PATTERNS)) }
    val featureFlags by lazy { Location(append(FEATURE_FLAGS)) }
    val globalPermissions by lazy { PermissionsLocation(append(PERMISSIONS)) }
    val hints by lazy { Location(append(HINTS)) }
    val invitations by lazy { InvitationsLocation(append(INVITATIONS)) }
    val jbSupport by lazy { Location(append(JB_SUPPORT)) }
    /**
     * Uses the same ManageLocationsLocation type as locations below, so the two routes differ only
     * in the appended segment string.
     */
    val locationEquipment by lazy { ManageLocationsLocation(append(LOCATION_EQUIPMENT)) }
    val locations by lazy { ManageLocationsLocation(append(LOCATIONS)) }
    val meetings by lazy { Location(append(MEETINGS)) }
    val membershipRequests by lazy { Location(append(MEMBERSHIP_REQUESTS)) }
    val packages by lazy { Location(append(PACKAGES)) }
    val privateProjects by lazy { Location(append(PRIVATE_PROJECTS)) }
    val profiles by lazy { Location(append(PROFILES)) }
    val usage by lazy { Location(append(USAGE_STATISTICS)) }
    val publicHolidays by lazy { ManagePublicHolidaysLocation(append(PUBLIC_HOLIDAYS)) }
    val pushNotifications by lazy { Location(append(PUSH_NOTIFICATIONS)) }
    val exportToSlack by lazy { Location(append(EXPORT_TO_SLACK)) }
    val subscriptions by lazy { Location(append(SUBSCRIPTIONS)) }
    val rd by lazy { ManageRdLocation(append(RD)) }
    /**
     * appendParts receives RD and "ide" as separate parts, nesting the route under the rd segment
     * rather than making it a direct child; rdInstanceTypes and rdCloudPolicy are built the same
     * way.
     */
    val rdIde by lazy { ManageIdeLocation(appendParts(RD, "ide")) }
    /**
     * Unlike its rd neighbours, this appends NOTIFICATIONS alone, not under RD.
     */
    val rdNotifications by lazy { Location(append(NOTIFICATIONS)) }
    val rdInstanceTypes by lazy { RdInstanceTypesManageLocation(appendParts(RD, "instanceTypes")) }
    val rdCloudPolicy by lazy { RdCloudPolicyManageLocation(appendParts(RD, "cloudPolicy")) }
    val roles by lazy { Location(append(ROLES)) }
    val sslKeystore by lazy { Location(append(KEYSTORES)) }
    /**
     * The segment comes from GROUPS, not TEAMS, so the teams route is built from the "groups"
     * value.
     */
    val teams by lazy { ManageTeamsLocation(append(GROUPS)) }
    val throttledLogins by lazy { Location(append(THROTTLED_LOGINS)) }
    val trustedCertificates by lazy { Location(append(TRUSTED_CERTIFICATES)) }
    val updates by lazy { Location(append(UPDATES)) }
    val dbBackups by lazy { Location(append(DB_BACKUPS)) }
    val smtpSettings by lazy { Location(append(SMTP_SETTINGS)) }

    /**
     * Each value is used verbatim as segment text, mixing camelCase and hyphenated forms, so
     * editing one changes the route string that every caller of the matching property receives.
     */
    companion object {
        const val ABSENCES: String = "absences"
        const val ABSENCE_HISTORY: String = "absenceHistory"
        const val APPS: String = "applications"
        const val AUTH_MODULES: String = "authModules"
        const val BILLING: String = "billing"
        const val COMPUTE: String = "compute"
        const val TEMPLATES: String = "templates"
        const val DEV_ENVIRONMENTS: String = "environments"
        const val CUSTOM_EMOJIS: String = "customEmojis"
        const val CUSTOM_FIELDS: String = "customFields"
        const val EXTERNAL_LINK_PATTERNS: String = "external-link-patterns"
        const val FEATURE_FLAGS: String = "featureFlags"
        const val FEATURED_INTEGRATIONS: String = "integrations"
        const val HINTS: String = "hints"
        const val INVITATIONS: String = "invitations"
        const val LINKS: String = "links"
        const val EMAILS: String = "emails"
        const val JB_SUPPORT: String = "support"
        const val KEYSTORES: String = "sslKeystores"
        const val LOCATIONS: String = "locations"
        const val LOCATION_EQUIPMENT: String = "locationEquipment"
        const val MEETINGS: String = "meetings"
        const val MEMBERSHIP_REQUESTS: String = "membershipRequests"
        const val PACKAGES: String = "packages"
        const val PERMISSIONS: String = "permissions"
        const val PRIVATE_PROJECTS: String = "restricted-projects"
        const val PROFILES: String = "profiles"
        const val USAGE_STATISTICS: String = "usage"
        const val PUBLIC_HOLIDAYS: String = "holidays"
        const val PUSH_NOTIFICATIONS: String = "pushNotifications"
        const val RD: String = "rd"
        const val NOTIFICATIONS: String = "notifications"
        const val ROLES: String = "roles"
        const val TEAMS: String = "teams"
        const val GROUPS: String = "groups"
        const val THROTTLED_LOGINS: String = "throttled-logins"
        const val TRUSTED_CERTIFICATES: String = "trustedCertificates"
        const val UPDATES: String = "updates"
        const val DB_BACKUPS: String = "db-backups"
        const val SMTP_SETTINGS: String = "smtp"
        const val EXPORT_TO_SLACK: String = "export-to-slack"
        const val SUBSCRIPTIONS: String = "subscriptions"
    }
}
