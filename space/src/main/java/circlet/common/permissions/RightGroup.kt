/*
 * Defines the categories that rights are grouped under, each a singleton whose display title also
 * serves as its identity. Equality and hashing look only at the title, and sorting uses the
 * optional order first and the title second. Because no group here sets an order, they all sort
 * alphabetically by title. Several groups carry feature annotations that they use under an opt-in
 * to ExperimentalSpaceFeatures.
 */
package circlet.common.permissions

import circlet.features.Blogs
import circlet.features.Calendar
import circlet.features.CustomFields
import circlet.features.SpaceOnboardingHints
import circlet.features.VaultConnections
import kotlin.comparisons.compareValuesBy

/**
 * title, name and label are alternative sources for the same text, not separate stored fields;
 * only order is kept as its own property.
 */
abstract class RightGroup(
    title: String? = null,
    val order: Int? = null,
    name: String? = null,
    label: String? = null
) : Comparable<RightGroup> {
    /**
     * Picks title first, then name, then label; if all three are null, the !! throws a
     * NullPointerException while the group object is being constructed.
     */
    val title: String = title ?: name ?: label!!

    /**
     * Two distinct objects with the same title count as equal, so they collapse into one entry
     * when used in a set or as map keys.
     */
    override fun equals(other: Any?): Boolean = this === other || other is RightGroup && title == other.title

    /**
     * Hashes the same title that equals compares, keeping equal groups in the same hash bucket.
     */
    override fun hashCode(): Int = title.hashCode()

    override fun compareTo(other: RightGroup): Int {
        // A missing order counts as Int.MAX_VALUE, placing it after every group with an explicit
        // order; ties fall back to the title, so Channels ("Channels") sorts before Chat ("Chats")
        // because 'n' precedes 't'.
        return compareValuesBy(this, other, { it.order ?: Int.MAX_VALUE }, { it.title })
    }

    // groups
    @OptIn(ExperimentalSpaceFeatures::class)
    @Calendar object AbsenceTypes : RightGroup("Absence Types")
    /**
     * A bare string argument, as in AbsenceTypes above, binds to the first parameter, title, just
     * like the named form used here.
     */
    object AccessControl : RightGroup(title = "Access Control")
    object Application: RightGroup(title = "Application (Legacy)")
    @OptIn(ExperimentalSpaceFeatures::class)
    @Blogs object Articles: RightGroup("Articles")
    @OptIn(ExperimentalSpaceFeatures::class)
    @Blogs object ArticlesComments: RightGroup("Article Comments")
    object AuthenticationModules : RightGroup(title = "Authentication Modules")
    @OptIn(ExperimentalSpaceFeatures::class)
    @circlet.features.Automation object Automation: RightGroup(title = "Automation")
    /**
     * Uses the title "Documents", the same as the Documents group, so the two compare equal and
     * also sort as equal.
     */
    @Deprecated("Books right are migrating to Documents rights")
    object Books : RightGroup("Documents")
    object BusinessEntities: RightGroup(title = "Business Entities")
    object Channels: RightGroup(title = "Channels")
    object Chat: RightGroup(title = "Chats")
    @OptIn(ExperimentalSpaceFeatures::class)
    @circlet.features.CodeReview object CodeReview : RightGroup(title = "Code Review")
    object CodeReviewComments: RightGroup(title = "Code Review Comments")
    object DevEnvironments : RightGroup("Dev Environments")
    object DirectMessages : RightGroup("Direct Messages")
    object Documents : RightGroup("Documents")
    object EmailVerification : RightGroup(title = "Email Address Verification")
    object EquipmentTypes: RightGroup(title = "Equipment Types")
    object FeatureFlags : RightGroup(title = "Feature Flags")
    @OptIn(ExperimentalSpaceFeatures::class)
    @CustomFields object GlobalCustomFields: RightGroup(title = "Global Custom Fields")
    object GlobalDeploymentsRights : RightGroup(title = "Global Deployments")
    object Internal : RightGroup(title = "Internal (Legacy)")
    @OptIn(ExperimentalSpaceFeatures::class)
    @circlet.features.Locations object Locations: RightGroup(title = "Locations")
    object Loggers : RightGroup("Loggers")
    object MemberAuthSessions : RightGroup("Member Authentication Sessions")
    object MemberBusinessEntities : RightGroup(title = "Member Business Entities")
    object MemberConsents : RightGroup(title = "Member Consents")
    object MemberCredentials : RightGroup(title = "Member Credentials")
    object MemberCustomFields: RightGroup(title = "Member Custom Fields")
    object MemberData : RightGroup(title = "Member Data")
    object MemberGoogleAccount : RightGroup(title = "Member Google Account")
    object MemberLanguages : RightGroup(title = "Member Languages")
    @OptIn(ExperimentalSpaceFeatures::class)
    @circlet.features.Locations object MemberLocations: RightGroup(title = "Member Locations")
    @OptIn(ExperimentalSpaceFeatures::class)
    @circlet.features.Locations object MemberLocationsOnMap: RightGroup(title = "Member Locations On Map")
    object MemberNotificationSettings : RightGroup(title = "Member Notification Settings")
    object MemberPermanentTokens : RightGroup(title = "Member Permanent Tokens")
    object MemberTeams : RightGroup(title = "Member Teams")
    @OptIn(ExperimentalSpaceFeatures::class)
    @Calendar object MemberVacationPeriods: RightGroup("Member Vacation Periods")
    object MemberWiFiCredentials: RightGroup(title = "Member WiFi Credentials")
    object MemberWorkingDays: RightGroup(title = "Member Working Days")
    object Members: RightGroup(title = "Members")
    @OptIn(ExperimentalSpaceFeatures::class)
    @SpaceOnboardingHints object OnboardingHints: RightGroup(title = "Onboarding Hints")
    object Organization : RightGroup(title = "Organization")
    object PackageRepositories : RightGroup(title = "Package Repositories")
    object Permissions : RightGroup(title = "Permissions")
    @OptIn(ExperimentalSpaceFeatures::class)
    @circlet.features.Positions object Positions: RightGroup(title = "Positions")
    /**
     * Sorting and equality use the title "Restricted Projects", not the object name, so this group
     * lands among the R titles.
     */
    object PrivateProjects : RightGroup(title = "Restricted Projects")
    object Project : RightGroup(title = "Project")
    object ProjectParameters : RightGroup(title = "Project Parameters (Legacy)")
    object ProjectResponsibilities : RightGroup(title = "Project Responsibilities")
    object ProjectSecrets : RightGroup(title = "Project Secrets (Legacy)")
    object Reactions : RightGroup(title = "Reactions")
    object TeamMembers : RightGroup(title = "Team Members")
    object Teams : RightGroup(title = "Teams")
    object TwoFactorAuthentication : RightGroup(title = "Two-Factor Authentication")
    @OptIn(ExperimentalSpaceFeatures::class)
    @VaultConnections object VaultConnection : RightGroup(title = "Vault Connections")
    /**
     * Sorts by its title "Git Repositories", placing it among the G titles rather than near the
     * end.
     */
    object VcsRepositories : RightGroup(title = "Git Repositories")
}
