/*
 * Keeps the live state of one signed-in workspace: mutable properties seeded from a WorkspaceState
 * snapshot, plus view models and caches built lazily by factory functions that receive this
 * workspace. Property initializers and init blocks run top to bottom during construction. So the
 * theme-name sync across browser tabs, the arena cleanup binding and the backoff coroutine all
 * start before the constructor returns. currentState turns the properties back into a
 * WorkspaceState with a given token. awaitFirstLoad waits for permissions, feature flags and
 * optional features to finish loading in parallel.
 */
package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.app.UserStatusBadgeCache
import circlet.app.presence.UserPresenceProvider
import circlet.applications.extensions.AppUiExtensionsVm
import circlet.builtin.OptionalFeaturesVM
import circlet.client.api.AppSettings
import circlet.common.permissions.AppFeatureFlag
import circlet.completion.StandardCompletionVm
import circlet.completion.emojis.EmojiUsageReporter
import circlet.completion.emojis.EmojisCache
import circlet.completion.mentions.PredefinedMentionsResolver
import circlet.completion.mentions.ResolvedMentionsCache
import circlet.completion.references.ExternalEntityLinkResolverImpl
import circlet.completion.references.ServerMentionPatternResolver
import circlet.electron.DesktopAppDownloadVM
import circlet.electron.DesktopAppSettings
import circlet.gotoEverything.SearchVm
import circlet.holidays.WorkingDaysVm
import circlet.m2.ChatIndicatorVm
import circlet.m2.ChatVm
import circlet.m2.FrequentlyUsedEmojisVM
import circlet.m2.channel.status.ChannelStatusBadgeCache
import circlet.permissions.FeatureFlagsVm
import circlet.permissions.PermissionsVm
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.client.ArenaManager
import circlet.platform.client.KCircletClient
import circlet.projects.NavBarProjectsVMImpl
import circlet.settings.ProfileSettingsVMImpl
import circlet.star.StarVm
import circlet.tiers.TiersVmImpl
import circlet.todo.TodoListVm

import kotlinx.coroutines.awaitAll

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch

import runtime.DarkTheme
import runtime.async.backoff
import runtime.darkTheme
import runtime.markAsLazy
import runtime.net.Http
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.derived
import runtime.reactive.forEachAndImmediate
import runtime.reactive.mutableProperty
import runtime.reactive.unsafeGetOrNull
import runtime.ui

class WorkspaceImpl(
    override val lifetime: Lifetime,
    override val server: String,
    override val client: KCircletClient,
    override val settings: AppSettings?,
    override val http: Http,
    initialState: WorkspaceState,
    browserTabsBus: BrowserTabsBus? = null
) : Workspace {
    override val me = mutableProperty(initialState.profile)
    /**
     * Read once from the initial profile; it does not follow later changes to me.
     */
    override val meID = initialState.profile.id
    override val profilePic = mutableProperty(initialState.profilePic)
    override val preferredLanguage = mutableProperty(initialState.preferredLanguage)
    override val englishLanguage = mutableProperty(initialState.englishLanguage)
    override val navBarMenuItems = mutableProperty(initialState.navBarMenuItems)
    override val navBarProjectsVM: NavBarProjectsVMImpl by lazy { markAsLazy { createNavBarProjectsVM(this) } }

    /**
     * Evaluating this reads navBarProjectsVM, so the lazy view model is created the first time the
     * list is read. While the live project list yields null, the result is an empty list.
     */
    override val navBarProjects: Property<List<String>> = derived {
        navBarProjectsVM.projects.live.unsafeGetOrNull()?.map { it.id } ?: emptyList()
    }

    override val typographySettings = mutableProperty(initialState.typographySettings)
    override val firstDayOfWeek = mutableProperty(initialState.firstDayOfWeek)
    override val themeName = mutableProperty(initialState.themeName)

    override val initialDarkTheme: Signal<DarkTheme> = Signal.create()

    init {
        // Runs only when a bus is given. Both registrations end with the workspace lifetime. Local
        // non-null theme names are sent under the shared key, and names received under that key
        // overwrite themeName.
        browserTabsBus?.run {
            themeName.forEach(lifetime) {
                it?.let { send("workspace/themeName", it) }
            }
            subscribe(lifetime, "workspace/themeName") { themeName.value = it }
        }
    }

    /**
     * A snapshot without a stored value turns the filters off.
     */
    override val todoFilters: MutableProperty<Boolean> = mutableProperty(initialState.todoFilters ?: false)

    override val touchInput = mutableProperty(false)

    override val apiVersionsVm: ApiVersionsVm by lazy { markAsLazy { createApiVersionsVm(this) } }

    override val orgVm: OrgVm by lazy { markAsLazy { createOrgVm(this) } }

    override val profileSettings: ProfileSettingsVMImpl by lazy { markAsLazy { createProfileSettings(this) } }

    override val featureFlags: FeatureFlagsVm by lazy { markAsLazy { createFeatureFlags(this) } }

    /**
     * Must stay below the featureFlags declaration, because the lazy delegate is assigned in
     * declaration order and reading it earlier would find it unassigned. Reading it here also
     * forces the feature-flags view model to be created during construction. The cast requires
     * client.arena to be an ArenaManager; otherwise construction throws.
     */
    init {
        val arenaConfig = (client.arena as ArenaManager).config
        val cleanupEnabled = featureFlags.isEnabled(AppFeatureFlag.CleanupDisconnectedArenas)
        // The current value is passed so the arena config is set right away, not only on a later
        // change of the flag.
        cleanupEnabled.forEachAndImmediate(lifetime, cleanupEnabled.value) {
            arenaConfig.cleanupDisconnectedFromCache.value = it
        }
    }

    override val orgSettingsVm: OrgSettingsVm by lazy { markAsLazy { createOrgSettingsVm(this) } }

    override val permissions: PermissionsVm by lazy { markAsLazy { createPermissions(this) } }

    override val optionalFeaturesVM: OptionalFeaturesVM by lazy { markAsLazy { createOptionalFeaturesVM(this) } }

    override val userOnlinePresenceCache: UserPresenceProvider by lazy { markAsLazy { createUserOnlinePresenceCache(this) } }

    override val userStatusBadgeCache: UserStatusBadgeCache by lazy { markAsLazy { createUserStatusBadgeCache(this) } }

    override val channelStatusBadgeCache: ChannelStatusBadgeCache by lazy { markAsLazy { createChannelStatusBadgeCache(this) } }

    override val starVm: StarVm by lazy { markAsLazy { createStarVm(this) } }

    override val tiers: TiersVmImpl by lazy { markAsLazy { createTiers(this) } }

    /**
     * The only factory here that also receives browserTabsBus, so chat can use the same cross-tab
     * channel.
     */
    override val chatVm: ChatVm by lazy { markAsLazy { createChatVm(this@WorkspaceImpl, browserTabsBus) } }

    override val frequentlyUsedEmojis: FrequentlyUsedEmojisVM by lazy { markAsLazy { createFrequentlyUsedEmojis(this) } }

    override val emojisCache: EmojisCache by lazy { markAsLazy { createEmojisCache(this) } }

    override val emojiUsageReporter: EmojiUsageReporter by lazy { markAsLazy { createEmojiUsageReporter(this) } }

    override val completion: StandardCompletionVm by lazy { markAsLazy { createCompletion(this) } }

    override val mentionResolver: ResolvedMentionsCache by lazy { markAsLazy { createMentionResolver(this) } }

    override val externalEntityLinkResolver: ExternalEntityLinkResolverImpl by lazy { markAsLazy { createExternalEntityLinkResolver(this) } }

    override val serverMentionPatternResolver: ServerMentionPatternResolver by lazy { markAsLazy { createServerMentionPatternResolver(this) } }

    override val predefinedMentionsResolver: PredefinedMentionsResolver by lazy { markAsLazy { createPredefinedMentionsResolver(this) } }

    override val search: SearchVm by lazy { markAsLazy { createSearch(this) } }

    init {
        // Runs on the ui dispatcher for as long as the workspace lifetime lasts, with backoffStep
        // wrapped in backoff. It sits after the lazy declarations above it, so code reached from
        // here can already read them.
        launch(lifetime, ui) {
            backoff {
                backoffStep()
            }
        }
    }

    override val chatIndicatorVm: ChatIndicatorVm by lazy { markAsLazy { createChatIndicatorVm(this) } }

    override val workingDays: WorkingDaysVm by lazy { markAsLazy { createWorkingDays(this) } }

    override val todo: TodoListVm by lazy { markAsLazy { createTodo(this) } }

    override val appUiExtensionsVm: AppUiExtensionsVm by lazy { markAsLazy { createAppUiExtensionsVm(this) } }

    /**
     * Nothing in this class assigns these two. Reading either one before something else sets it
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var desktopAppSettings: DesktopAppSettings

    override lateinit var desktopAppDownloadVm: DesktopAppDownloadVM

    /**
     * Arguments are positional and must keep the order of the WorkspaceState constructor.
     * darkTheme comes from the runtime-wide property, not from this workspace. Reading
     * navBarProjects may create navBarProjectsVM.
     */
    override fun currentState(token: TokenInfo): WorkspaceState {
        return WorkspaceState(
            me.value,
            token,
            profilePic.value,
            preferredLanguage.value,
            englishLanguage.value,
            navBarMenuItems.value,
            navBarProjects.value,
            typographySettings.value ,
            firstDayOfWeek.value,
            darkTheme.value,
            themeName.value,
            todoFilters.value
        )
    }

    /**
     * Each load starts as its own coroutine on ui under the caller's lifetime, so the three run
     * concurrently. awaitAll returns once all three finish and throws if any of them fails.
     * Reading permissions or optionalFeaturesVM here creates them if no earlier access has done
     * so.
     */
    override suspend fun awaitFirstLoad(lifetime: Lifetime) {
        awaitAll(
            async(lifetime, ui) { permissions.awaitFirstLoad(lifetime) },
            async(lifetime, ui) { featureFlags.awaitFirstLoad(lifetime) },
            async(lifetime, ui) { optionalFeaturesVM.awaitFirstLoad(lifetime) }
        )
    }
}
