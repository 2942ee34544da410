package circlet.workspaces

import circlet.client.api.TD_MemberProfile
import circlet.platform.workspaces.CoreWorkspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * A signed-in workspace of the service: its [server] and the client of its API, for as long as
 * its lifetime lasts.
 */
interface Workspace : CoreWorkspace<WorkspaceState> {
    /**
     * The feature flags the service enables for the signed-in user.
     */
    val featureFlags: circlet.permissions.FeatureFlagsVm

    val server: String

    /**
     * The HTTP client the workspace's [client] talks through.
     */
    val http: runtime.net.Http

    /**
     * The profile of the signed-in user.
     */
    val me: Property<TD_MemberProfile>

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
     * Waits until the rights, the feature flags and the optional features have loaded once.
     */
    suspend fun awaitFirstLoad(lifetime: Lifetime)
}
