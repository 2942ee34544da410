package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.app.UserStatusBadgeCache
import circlet.app.presence.UserPresenceProvider
import circlet.applications.extensions.AppUiExtensionsVm
import circlet.builtin.OptionalFeaturesVM
import circlet.completion.StandardCompletionVm
import circlet.completion.emojis.EmojiUsageReporter
import circlet.completion.emojis.EmojisCache
import circlet.completion.mentions.PredefinedMentionsResolver
import circlet.completion.mentions.ResolvedMentionsCache
import circlet.completion.references.ExternalEntityLinkResolverImpl
import circlet.completion.references.ServerMentionPatternResolver
import circlet.gotoEverything.SearchVm
import circlet.holidays.WorkingDaysVm
import circlet.m2.ChatIndicatorVm
import circlet.m2.ChatVm
import circlet.m2.FrequentlyUsedEmojisVM
import circlet.m2.channel.status.ChannelStatusBadgeCache
import circlet.permissions.FeatureFlagsVm
import circlet.permissions.PermissionsVm
import circlet.projects.NavBarProjectsVMImpl
import circlet.settings.ProfileSettingsVMImpl
import circlet.star.StarVm
import circlet.tiers.TiersVmImpl
import circlet.todo.TodoListVm
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

/*
 * The view models of a workspace, each built by its lazy closure the first time the workspace is asked for it.
 */

internal fun createNavBarProjectsVM(ws: WorkspaceImpl): NavBarProjectsVMImpl = WorkspaceImplSpecialInlinedLazyVMClosure1x1(ws)()

/**
 * Each factory below wraps ws in a new closure object and invokes it at once. The closure is not
 * kept here, so what it returns is the factory's only result.
 */
internal fun createApiVersionsVm(ws: WorkspaceImpl): ApiVersionsVm = WorkspaceImplSpecialInlinedLazyVMClosure2x1(ws)()

internal fun createOrgVm(ws: WorkspaceImpl): OrgVm = WorkspaceImplSpecialInlinedLazyVMClosure3x1(ws)()

// the closure's factory makes a ProfileSettingsVMImpl
internal fun createProfileSettings(ws: WorkspaceImpl): ProfileSettingsVMImpl =
    WorkspaceImplSpecialInlinedLazyVMClosure4x1(ws)() as ProfileSettingsVMImpl

internal fun createFeatureFlags(ws: WorkspaceImpl): FeatureFlagsVm = WorkspaceImplSpecialInlinedLazyVMClosure5x1(ws)()

internal fun createOrgSettingsVm(ws: WorkspaceImpl): OrgSettingsVm = WorkspaceImplSpecialInlinedLazyVMClosure6x1(ws)()

internal fun createPermissions(ws: WorkspaceImpl): PermissionsVm = WorkspaceImplSpecialInlinedLazyVMClosure7x1(ws)()

internal fun createOptionalFeaturesVM(ws: WorkspaceImpl): OptionalFeaturesVM = WorkspaceImplSpecialInlinedLazyVMClosure8x1(ws)()

internal fun createUserOnlinePresenceCache(ws: WorkspaceImpl): UserPresenceProvider = WorkspaceImplSpecialInlinedLazyVMClosure9x1(ws)()

internal fun createUserStatusBadgeCache(ws: WorkspaceImpl): UserStatusBadgeCache = WorkspaceImplSpecialInlinedLazyVMClosure10x1(ws)()

internal fun createChannelStatusBadgeCache(ws: WorkspaceImpl): ChannelStatusBadgeCache = WorkspaceImplSpecialInlinedLazyVMClosure11x1(ws)()

internal fun createStarVm(ws: WorkspaceImpl): StarVm = WorkspaceImplSpecialInlinedLazyVMClosure12x1(ws)()

// the closure's factory makes a TiersVmImpl
internal fun createTiers(ws: WorkspaceImpl): TiersVmImpl = WorkspaceImplSpecialInlinedLazyVMClosure13x1(ws)() as TiersVmImpl

/**
 * browserTabsBus may be null. It is handed to the closure unchanged, not replaced by a default.
 */
internal fun createChatVm(ws: WorkspaceImpl, browserTabsBus: BrowserTabsBus?): ChatVm =
    WorkspaceImplSpecialInlinedLazyVMClosure14x1(ws, browserTabsBus)()

internal fun createFrequentlyUsedEmojis(ws: WorkspaceImpl): FrequentlyUsedEmojisVM = WorkspaceImplSpecialInlinedLazyVMClosure15x1(ws)()

internal fun createEmojisCache(ws: WorkspaceImpl): EmojisCache = WorkspaceImplSpecialInlinedLazyVMClosure16x1(ws)()

internal fun createEmojiUsageReporter(ws: WorkspaceImpl): EmojiUsageReporter = WorkspaceImplSpecialInlinedLazyVMClosure17x1(ws)()

/**
 * Like the others, the result is typed by the closure's own return, with no cast, unlike
 * createProfileSettings and createTiers.
 */
internal fun createCompletion(ws: WorkspaceImpl): StandardCompletionVm = WorkspaceImplSpecialInlinedLazyVMClosure18x1(ws)()

internal fun createMentionResolver(ws: WorkspaceImpl): ResolvedMentionsCache = WorkspaceImplSpecialInlinedLazyVMClosure19x1(ws)()

internal fun createExternalEntityLinkResolver(ws: WorkspaceImpl): ExternalEntityLinkResolverImpl =
    WorkspaceImplSpecialInlinedLazyVMClosure20x1(ws)()

internal fun createServerMentionPatternResolver(ws: WorkspaceImpl): ServerMentionPatternResolver =
    WorkspaceImplSpecialInlinedLazyVMClosure21x1(ws)()

internal fun createPredefinedMentionsResolver(ws: WorkspaceImpl): PredefinedMentionsResolver =
    WorkspaceImplSpecialInlinedLazyVMClosure22x1(ws)()

internal fun createSearch(ws: WorkspaceImpl): SearchVm = WorkspaceImplSpecialInlinedLazyVMClosure23x1(ws)()

internal fun createChatIndicatorVm(ws: WorkspaceImpl): ChatIndicatorVm = WorkspaceImplSpecialInlinedLazyVMClosure24x1(ws)()

internal fun createWorkingDays(ws: WorkspaceImpl): WorkingDaysVm = WorkspaceImplSpecialInlinedLazyVMClosure25x1(ws)()

internal fun createTodo(ws: WorkspaceImpl): TodoListVm = WorkspaceImplSpecialInlinedLazyVMClosure26x1(ws)()

internal fun createAppUiExtensionsVm(ws: WorkspaceImpl): AppUiExtensionsVm = WorkspaceImplSpecialInlinedLazyVMClosure27x1(ws)()

/**
 * One attempt of the workspace's start: waits for its first load in the calling coroutine.
 */
internal suspend fun WorkspaceImpl.backoffStep() = WorkspaceImplClosure3x1(CoroutineScope(coroutineContext), this)()
