package circlet.client.api

import runtime.routing.Location
import runtime.routing.LocationParameters
import runtime.routing.emptyLocationParameters
import runtime.routing.isPrefixMatch

/**
 * A chat channel, with the message and channel it opens at in its parameters.
 */
class ChannelLocation(location: String, locationParameters: LocationParameters = emptyLocationParameters()) :
    Location(location, locationParameters)

/**
 * A document, with the parameters it is shown with.
 */
class DocumentLocation(
    location: String,
    locationParameters: LocationParameters = emptyLocationParameters(),
    testId: String? = null
) : Location(location, locationParameters, testId)

/**
 * A list of documents under filters, shown under [title].
 */
class DocumentsWithFiltersLocation(location: String, val title: String) : Location(location) {
    /**
     * The "sharingStatus" parameter's values: whom the listed documents are shared with.
     */
    enum class SharingStatus { PRIVATE, PRIVATE_OR_SHARED_DIRECTLY, SHARED_DIRECTLY }
}

/**
 * Where documents and their folders are opened.
 */
interface DocumentsLocation {
    /**
     * Folders are found by name, while documents go by id or by the document itself.
     */
    fun folder(name: String, testId: String? = null): DocumentsFolderLocation

    fun documentById(id: String): DocumentLocation

    fun document(document: Document): DocumentLocation
}

/**
 * The organisation's members; a member's page is under its username.
 */
class MembersLocation(location: String, testId: String? = null) : Location(location, testId = testId) {
    /**
     * The username becomes the next path segment and is also kept on the returned location.
     */
    fun member(username: String): OrgMemberLocation = OrgMemberLocation(append(username), username)

    companion object {
        /**
         * True for a location under a member's page (`m/<username>/...`).
         */
        fun isInsideMemberProfile(location: Location): Boolean {
            // Empty pieces from leading, trailing or doubled slashes are dropped before counting.
            val segments = location.url.split('/').filter { it.isNotEmpty() }
            // More than one segment is needed, so the members list itself gives false, while "m/x"
            // has two segments.
            return segments.size > 1 && isPrefixMatch(location.url, Navigator.MEMBERS)
        }
    }
}

/**
 * A page of a member's profile that has tabs.
 */
class OrgMemberLocationWithTabs(location: String, testId: String? = null) : Location(location, testId = testId)

/**
 * The tables of a member or a project.
 */
class TablesLocation(location: String) : Location(location)

/**
 * The teams of the organisation.
 */
class ManageTeamsLocation(location: String) : Location(location)

/**
 * The installed applications; an application's page is under its id.
 */
class AppsLocation(location: String) : Location(location) {
    /**
     * The page is keyed by the app's id, so renaming an app keeps its URL.
     */
    fun app(app: circlet.client.api.apps.ES_App): AppLocation = AppLocation(append(app.id))
}

class MarketplaceAppsLocation(location: String) : Location(location)

class HttpApiPlaygroundLocation(location: String) : Location(location)

class AuthModulesLocation(location: String) : Location(location)

class BillingLocation(location: String) : Location(location)

class ManageComputeLocation(location: String) : Location(location)

class ManageEmojisLocation(location: String) : Location(location)

class ManageCustomFieldsLocation(location: String) : Location(location)

class PermissionsLocation(location: String) : Location(location)

class ManageLocationsLocation(location: String) : Location(location)

class ManagePublicHolidaysLocation(location: String) : Location(location)

class BlogLocation(location: String) : Location(location)

class DriveLocation(location: String) : Location(location)

class EmailVerificationLocation(location: String) : Location(location)

/**
 * The page an application's top-level page extension is shown on.
 */
class TopLevelPageExtension(location: String) : Location(location)

class InvitationLocation(location: String) : Location(location)

class InvitationLinkLocation(location: String) : Location(location)

class LinkLoginLocation(location: String) : Location(location)

class WelcomeLinkLoginLocation(location: String) : Location(location)

class PackagesLocation(location: String) : Location(location)

class PersonalLocation(location: String) : Location(location)

class AuditLocation(location: String) : Location(location)

/**
 * The automation pipelines, at the root of their own path.
 */
class PipelinesLocation : Location("pipelines")

class MeetingNavigationLocation(location: String) : Location(location)

class ConferenceRoomsLocation(location: String) : Location(location)

class ProjectPermissionLocation(location: String, testId: String?) : Location(location, testId = testId) {
    /**
     * The permissions page with the given tab (a role's id) open.
     */
    fun tab(tab: String): Location = withParameters(mapOf("tab" to tab))
}

class HostingLocation(location: String) : Location(location)

class ChecklistLocation(location: String, testId: String?) : Location(location, testId = testId)

class WikiLocation(location: String) : Location(location)

class DeployTargetLocation(location: String) : Location(location)

/**
 * A book of the knowledge base of [parent], at [path] under it.
 */
class KbBookLocation(parent: Location, path: String) : Location(if (path.isEmpty()) parent.url else parent.append(path))

class RdWarmupLocation(location: String) : Location(location)

class RdOpenEnvLocation(location: String) : Location(location)

/**
 * The dev environments of a project; an environment's pages are under its number.
 */
class RdDevEnvironmentsLocation(location: String) : Location(location) {
    /**
     * The number is written in decimal as its own segment, so 42 becomes "42".
     */
    fun environmentDetails(workspaceNumber: Int): Location = Location(append("$workspaceNumber"))

    /**
     * The timeline, steps, tracing and open pages sit under the number segment, for example 42
     * then RD_TIMELINE.
     */
    fun environmentTimeline(workspaceNumber: Int): Location =
        Location(appendParts("$workspaceNumber", RdProjectLocation.RD_TIMELINE))

    fun environmentSteps(workspaceNumber: Int): Location =
        Location(appendParts("$workspaceNumber", RdProjectLocation.RD_STEPS))

    fun environmentTracing(workspaceNumber: Int): Location =
        Location(appendParts("$workspaceNumber", RdProjectLocation.RD_TRACING))

    fun openInIde(workspaceNumber: Int): Location = Location(appendParts("$workspaceNumber", RdProjectLocation.RD_OPEN))
}

/**
 * The tabs of an application's page, each under its path segment.
 */
enum class AppTab(val segmentName: String) {
    Overview("overview"),
    Authentication("authentication"),
    /**
     * Authorizations and Webhooks reuse AppLocation's constants so the tab and location segments
     * cannot drift apart; the other segments are literals.
     */
    Authorizations(AppLocation.AUTHORIZATIONS),
    Endpoint("endpoint"),
    Homepage("homepage"),
    MessagesHistory("messagesHistory"),
    PermanentTokens("permanentTokens"),
    Rights("rights"),
    SshKeys("sshKeys"),
    Unfurls("unfurls"),
    Webhooks(AppLocation.WEBHOOKS)
}

/**
 * The tabs of a repository's settings, named by the "tab" parameter.
 */
enum class RepositorySettingsTab(val urlRepresentation: String)

/**
 * The tabs of an automation step's overview, named by the "overviewTab" parameter.
 */
enum class AutomationOverviewSubTab

/**
 * The body of a document, named by the "bodyType" parameter.
 */
enum class DocumentBodyType {
    ;

    companion object {
        /**
         * The body type of the given name, or null for an unknown one.
         */
        fun fromValue(value: String): DocumentBodyType? = entries.firstOrNull { it.name == value }
    }
}

/**
 * What a code review's files show: the changes of some commits or the preview of its merge.
 */
sealed class MergeRequestViewScope {
    /**
     * The commit strings are kept in the given order.
     */
    data class Commits(val commits: List<String>) : MergeRequestViewScope()

    /**
     * A single shared instance, so it can be compared by identity.
     */
    object MergePreview : MergeRequestViewScope()
}

/**
 * The message and channel a chat opens at, and how it is shown.
 */
data class ChatLocationParameters(
    val contactKey: String?,
    val messageId: String?,
    val fullscreen: Boolean,
    val channelInfoTab: String?
)

/**
 * [putChatLocationParameters] called with its builder as the first argument.
 */
fun putChatLocationParameters(builder: runtime.routing.LocationParameterBuilder, parameters: ChatLocationParameters) =
    builder.putChatLocationParameters(parameters)

/**
 * [location] called with its base location first and the parameters as an array.
 */
fun location(base: Location, location: String, params: Array<String>): Location = base.location(location, *params)

/**
 * [removeForbiddenSymbols] called on the string.
 */
fun String.removeForbiddenSymbols(): String = removeForbiddenSymbols(this)
