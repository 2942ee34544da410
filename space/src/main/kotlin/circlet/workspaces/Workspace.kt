package circlet.workspaces

import circlet.client.api.TD_MemberProfile
import circlet.platform.workspaces.CoreWorkspace
import libraries.coroutines.extra.Lifetime
import runtime.DarkTheme
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal

/**
 * A signed-in workspace of the service: its [server] and the client of its API, for as long as
 * its lifetime lasts.
 */
interface Workspace : CoreWorkspace<WorkspaceState> {
    /**
     * The feature flags the service enables for the signed-in user.
     */
    val featureFlags: circlet.permissions.FeatureFlagsVm

    /**
     * Fixed for the workspace, unlike the mutable profile properties below.
     */
    val server: String

    /**
     * The HTTP client the workspace's [client] talks through.
     */
    val http: runtime.net.Http

    /**
     * The profile of the signed-in user.
     */
    val me: MutableProperty<TD_MemberProfile>

    /**
     * The id of the signed-in user, fixed from the profile the workspace starts with.
     */
    val meID: String

    /**
     * The application's settings, null where the client has none (the service's flags are then fetched).
     */
    val settings: circlet.client.api.AppSettings?

    /**
     * The API flags and versions of the server.
     */
    val apiVersionsVm: ApiVersionsVm

    /**
     * The organisation: its domains, licence and records.
     */
    val orgVm: OrgVm

    val orgSettingsVm: OrgSettingsVm

    /**
     * The rights of the signed-in user.
     */
    val permissions: circlet.permissions.PermissionsVm

    /**
     * The optional features the organisation has enabled.
     */
    val optionalFeaturesVM: circlet.builtin.OptionalFeaturesVM

    /**
     * The starred items of the signed-in user.
     */
    val starVm: circlet.star.StarVm

    /**
     * The organisation's plan and what it allows.
     */
    val tiers: circlet.tiers.TiersVm

    val channelStatusBadgeCache: circlet.m2.channel.status.ChannelStatusBadgeCache

    val frequentlyUsedEmojis: circlet.m2.FrequentlyUsedEmojisVM

    /**
     * Whether the user works with touch input; false until the screen sets it.
     */
    val touchInput: MutableProperty<Boolean>

    val emojisCache: circlet.completion.emojis.EmojisCache

    val emojiUsageReporter: circlet.completion.emojis.EmojiUsageReporter

    val serverMentionPatternResolver: circlet.completion.references.ServerMentionPatternResolver

    /**
     * The working days and public holidays at the signed-in user's location.
     */
    val workingDays: circlet.holidays.WorkingDaysVm

    /**
     * The members' status badges.
     */
    val userStatusBadgeCache: circlet.app.UserStatusBadgeCache

    /**
     * The signed-in user's profile settings.
     */
    val profileSettings: circlet.settings.ProfileSettingsVM

    /**
     * The UI extensions of the organisation's applications.
     */
    val appUiExtensionsVm: circlet.applications.extensions.AppUiExtensionsVm

    /**
     * The signed-in user's picture, language, navigation and theme, as the server last told them.
     */
    val profilePic: MutableProperty<String?>

    val preferredLanguage: MutableProperty<String>

    val englishLanguage: MutableProperty<circlet.client.api.TD_Language>

    val navBarMenuItems: MutableProperty<List<circlet.client.api.NavBarMenuItem>?>

    val navBarProjectsVM: circlet.projects.NavBarProjectsVMImpl

    /**
     * The ids of the projects on the navigation bar; empty until they have loaded.
     */
    val navBarProjects: Property<List<String>>

    val typographySettings: MutableProperty<circlet.client.api.TypographySettings?>

    val firstDayOfWeek: MutableProperty<Int>

    val themeName: MutableProperty<String?>

    /**
     * Fires the dark theme the workspace starts with.
     */
    val initialDarkTheme: Signal<DarkTheme>

    val todoFilters: MutableProperty<Boolean>

    /**
     * The members' online presence.
     */
    val userOnlinePresenceCache: circlet.app.presence.UserPresenceProvider

    val chatVm: circlet.m2.ChatVm

    val chatIndicatorVm: circlet.m2.ChatIndicatorVm

    val completion: circlet.completion.StandardCompletionVm

    val mentionResolver: circlet.completion.mentions.ResolvedMentionsCache

    val externalEntityLinkResolver: circlet.completion.references.ExternalEntityLinkResolverImpl

    val predefinedMentionsResolver: circlet.completion.mentions.PredefinedMentionsResolver

    val search: circlet.gotoEverything.SearchVm

    val todo: circlet.todo.TodoListVm

    /**
     * The desktop application's settings and downloads; set by the application before they are read.
     */
    var desktopAppSettings: circlet.electron.DesktopAppSettings

    var desktopAppDownloadVm: circlet.electron.DesktopAppDownloadVM

    /**
     * Waits until the rights, the feature flags and the optional features have loaded once.
     */
    suspend fun awaitFirstLoad(lifetime: Lifetime)
}
