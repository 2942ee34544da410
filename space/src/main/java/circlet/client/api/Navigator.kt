/*
 * Central table of route segments and query-parameter names for the client, plus ready-made
 * Location objects and factory functions that build links from them. Most preset locations are
 * created lazily on first access, while pipelines and rd are built when the object initializes,
 * and root is reread from PlatformNavigator on every access. The factories blogs, team and
 * discussion assemble paths and parameter maps from nullable inputs. fileUrl funnels through the
 * private createFileUrl to produce absolute download or view links.
 */
package circlet.client.api

import circlet.platform.api.PlatformNavigator
import libraries.collections.stringMapOf
import runtime.routing.Location
import runtime.routing.locationParameters

/**
 * Application scope navigator utilities.
 */
object Navigator {

    const val BLOG: String = "blog"

    /**
     * Use designated DOCUMENTS instead.
     * @See Navigator.DOCUMENTS
     */
    @Deprecated("Use DOCUMENTS instead")
    const val DRAFTS: String = "drafts"

    const val DOCUMENTS: String = "documents"

    const val EMAIL_VERIFICATION : String = "email_verification"

    const val HTTP_API_PLAYGROUND: String = "httpApiPlayground"

    const val AUTH_PLAYGROUND: String = "authPlayground"

    const val IM: String = "im"

    /**
     * The invitation and login routes share the oauth/auth prefix that OAUTH_LANDING names on its
     * own.
     */
    const val INVITATION = "oauth/auth/join"
    const val ORG_INVITATION: String = "oauth/auth/invite"
    const val LINK_LOGIN = "oauth/auth/enter"
    const val WELCOME_LINK_LOGIN = "oauth/auth/welcome"
    const val MANAGE : String = "manage"
    const val EXTENSIONS : String = "extensions"
    const val TOP_LEVEL_PAGE_EXTENSION = "topLevelPageExtension"
    const val MEMBERS: String = "m"
    const val OAUTH_LANDING: String = "oauth/auth"
    const val ONBOARDING: String = "onboarding"
    const val DEPLOYMENTS = "deployments"
    const val PACKAGES = "packages"
    const val TABLES : String = "tables"

    const val MY_ORG_ENCRYPTED = "api/my-org-encrypted"

    /** deprecated, use designated constant for documents instead
     *  @see Navigator.DOCUMENTS
     */
    @Deprecated("Use DOCUMENTS instead")
    const val KNOWLEDGE_BASE: String = "kb"

    @Deprecated("Use MEMBERS instead")
    const val PERSONAL: String = "personal"

    const val PREFERENCES: String = "preferences"

    @Deprecated("", replaceWith = ReplaceWith("NAMESPACES") )
    const val PROJECTS: String = "p"
    const val NAMESPACES: String = "ns"

    @Deprecated("", replaceWith = ReplaceWith("ALL_NAMESPACES"))
    const val ALL_PROJECTS: String = "ps"
    const val ALL_NAMESPACES: String = "all-ns"

    const val REDIR: String = "redir"

    const val SEARCH: String = "search"
    const val STATIC_FRAME_LANDING: String = "iframe-auth.html"
    const val TEAM: String = "team"
    const val GROUPS: String = "groups"
    const val MEETINGS: String = "meetings"
    const val KEYS: String = "keys"
    const val VCS_FILE = "vcs/file"
    const val VCS_LOG = "vcs/log"
    const val VCS_ARCHIVE = "vcs/archive"
    const val VCS_PATCH = "vcs/patch"

    /**
     * Query-parameter names, as opposed to the route segments above.
     */
    const val DATE_PARAMETER: String = "date"
    const val LOCATION_PARAMETER: String = "location"
    const val ROLE_PARAMETER: String = "role"
    const val TEAM_PARAMETER: String = "team"

    const val RESTORE_FILTERS_PARAMETER: String = "restore-filters"

    const val RESTORE_LOCATION_PARAMETER: String = "restore-location"
    const val RESTORED_LOCATION_PARAMETER: String = "restored-location"
    const val CONTACT_KEY_PARAMETER: String = "contact-key"
    const val CHAT_PANEL_ACTIVE: String = "chat-panel-active"
    const val INTERNAL : String = "internal"
    const val EMOJIS : String = "emojis"
    const val COMPACT_UNFURL: String = "compact-unfurl"
    const val UI_SANDBOX: String = "ui-sandbox"
    const val RD: String = "rd"
    const val DRIVE: String = "drive"
    const val RD_USER_ENV_VARS: String = "rd-user-env-vars"
    /**
     * Lazy delegates defer construction until first read, so each preset Location below is built
     * once and shared by every caller.
     */
    val zero: Location by lazy { Location.zero }
    /**
     * A getter rather than a stored value, so each read returns whatever PlatformNavigator.root
     * currently yields.
     */
    val root: Location get() = PlatformNavigator.root
    val blog: BlogLocation by lazy { BlogLocation(BLOG) }
    val documents: DraftsLocation by lazy { DraftsLocation(DOCUMENTS, DOCUMENTS) }
    val drive: DriveLocation by lazy { DriveLocation(DRIVE) }
    val emailVerification: EmailVerificationLocation by lazy { EmailVerificationLocation(EMAIL_VERIFICATION)}
    val extensions: ExtensionsLocation by lazy { ExtensionsLocation(EXTENSIONS) }
    val topLevelPageExtension: TopLevelPageExtension by lazy { TopLevelPageExtension(TOP_LEVEL_PAGE_EXTENSION) }
    val im: ChatsLocation by lazy { ChatsLocation(IM) }
    val invitation: InvitationLocation by lazy { InvitationLocation(INVITATION) }
    val invitationLink: InvitationLinkLocation by lazy { InvitationLinkLocation(ORG_INVITATION) }
    val linkLogin: LinkLoginLocation by lazy { LinkLoginLocation(LINK_LOGIN) }
    val m: MembersLocation by lazy { MembersLocation(MEMBERS, MEMBERS)}
    val manage: ManageLocation by lazy { ManageLocation(MANAGE) }
    val onboarding: Location by lazy { Location(ONBOARDING) }
    val ns: ProjectsLocation by lazy { ProjectsLocation(NAMESPACES)}
    val groups: ManageTeamsLocation by lazy { ManageTeamsLocation(GROUPS) }
    val allNamespaces: AllProjectsLocation by lazy { AllProjectsLocation(ALL_NAMESPACES) }
    val welcomeLinkLogin: WelcomeLinkLoginLocation by lazy { WelcomeLinkLoginLocation(WELCOME_LINK_LOGIN) }

    @Deprecated("Use project packages")
    val packages: PackagesLocation by lazy { PackagesLocation(PACKAGES) }

    @Deprecated("Use Navigator.m instead")
    val personal: PersonalLocation by lazy { PersonalLocation(PERSONAL) }
    val preferences: PreferencesLocation by lazy { PreferencesLocation(PREFERENCES) }
    val search: SearchLocation by lazy { SearchLocation(SEARCH) }
    /**
     * Built eagerly when Navigator initializes, unlike the lazy presets around it.
     */
    val pipelines: PipelinesLocation = PipelinesLocation()
    val rd: RdLocation = RdLocation()
    val audit: AuditLocation by lazy { AuditLocation("audit") }

    /**
     * Builds the blog feed location with one query parameter per filter; all becomes the string
     * "true" when set and null otherwise, so a false flag carries no value.
     */
    fun blogs(
        since: String?,
        till: String?,
        team: String?,
        location: String?,
        author: String?,
        all: Boolean
    ) = Location(
        href = BLOG,
        parameters = stringMapOf(
            "since" to since,
            "till" to till,
            "team" to team,
            "location" to location,
            "author" to author,
            "all" to if (all) "true" else null
        )
    )

    /**
     * Chooses between the plain team page and a sub-page under team/path; an empty or null path
     * selects the plain page.
     */
    fun team(team: String?, location: String?, role: String?, path: String?, date: String?, calendarView: String?): Location =
            if (path == null || path.isEmpty()) {
                // The third argument is the first non-null of team, location and role, e.g. team
                // null and location "l1" gives "l1".
                Location(TEAM, stringMapOf(
                        "team" to team,
                        "location" to location,
                        "role" to role,
                        "date" to date,
                        "view" to calendarView),
                        team ?: location ?: role)
            }
            else {
                // Joins each non-null filter as a tagged segment, e.g. team "t1" and location "l1"
                // with role null give "team:t1.location:l1.".
                val pathParts = StringBuilder()
                pathParts.append(team?.let { "team:$it." } ?: "")
                pathParts.append(location?.let { "location:$it." } ?: "")
                pathParts.append(role?.let { "role.$it" } ?: "")
                // The path is appended after a slash, so path "calendar" yields the href
                // team/calendar with the same parameter map as the plain branch.
                Location("$TEAM/$path", stringMapOf(
                        "team" to team,
                        "location" to location,
                        "role" to role,
                        "date" to date,
                        "view" to calendarView),
                        pathParts.toString())
            }

    /**
     * Maps a discussion kind and its link data to a Location, returning null when either input is
     * null or the kind is neither blog nor code.
     */
    fun discussion(kind: String?, linkData: String?) : Location? {
        return if (kind == null || linkData == null) {
            null
        } else
            when (kind) {
                "blog" ->
                    Location("$BLOG/$linkData")
                "code" -> {
                    // linkData must split into at least three slash-separated parts: "p1/r1/abc"
                    // gives project p1, repository r1 and revision abc; extra parts are ignored
                    // and fewer throw IndexOutOfBoundsException.
                    val (pr, repo, rev) = linkData.split('/')
                    // Reuses the lazy ns preset to walk from namespace to project to revision.
                    ns.project((ProjectKey(pr))).revision(repo, rev)
                }
                else ->
                    null
            }
    }

    /**
     * Creates url for user download/view
     *
     * @id - attachment document id
     * @variant - variant file
     */
    private fun createFileUrl(id: String, variant: String? = null, download: Boolean = false, noRedirect: Boolean = false) : String {
        // Produces an absolute href under /d/ for the id, and only the href string leaves this
        // function.
        return Location("/d/$id",
            locationParameters {
                // f is set to "0" on every call, whatever the other options.
                put("f", "0")
                variant?.let { put("variant", it) }
                if (download) {
                    put("download", "true")
                }
                if (noRedirect) {
                    // noRedirect is a flag carried by its presence; its value is empty.
                    put("noRedirect", "")
                }
            } , absolute = true).href
    }

    /**
     * Non-null entry point that forwards every option unchanged to createFileUrl.
     */
    fun fileUrl(id: String, variant: String? = null, download: Boolean = false, noRedirect: Boolean = false): String {
        return createFileUrl(id, variant, download, noRedirect)
    }

    /**
     * Nullable variant: a null id yields null instead of a URL, and download and noRedirect keep
     * their false defaults.
     */
    fun fileUrl(id: String?, variant: String? = null): String? =
        id?.let { createFileUrl(id, variant) }
}
