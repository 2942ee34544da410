package circlet.workspaces

import circlet.app.UserStatusBadgeCache
import circlet.app.UserStatusBadgeCacheV2
import circlet.builtin.OptionalFeaturesVM
import circlet.builtin.OptionalFeaturesVMImpl
import circlet.client.api.AppSettings
import circlet.client.api.onPrem
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.jsonify_ProfileIdentifier
import circlet.client.api.impl.parse_Ref_TD_MemberProfile
import circlet.completion.emojis.EmojiUsageReporter
import circlet.completion.emojis.EmojisCache
import circlet.completion.references.ServerMentionPatternResolver
import circlet.holidays.WorkingDaysVm
import circlet.m2.FrequentlyUsedEmojisVM
import circlet.m2.channel.status.ChannelStatusBadgeCache
import circlet.permissions.PermissionsVm
import circlet.permissions.PermissionsVmImpl
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientType
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.client.ApiFlagChecker
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrFetch
import circlet.platform.metrics.product.Metrics
import circlet.platform.workspaces.AbstractWorkspaceManager
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import circlet.star.StarVm
import circlet.tiers.TiersVm
import circlet.tiers.TiersVmImpl
import kotlinx.coroutines.awaitAll
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.async
import runtime.persistence.Persistence
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.ui

/**
 * The workspace manager of the API clients: a workspace is the signed-in client and its server,
 * its state is the token.
 */
internal class ClientWorkspaceManager(
    lifetime: Lifetime,
    host: WorkspaceManagerHost,
    clientPersistence: Persistence,
    authPersistence: Persistence,
    persistenceConfiguration: PersistenceConfiguration,
    wsConfig: WorkspaceConfiguration,
    clientType: ClientType,
    clientInfo: ClientInfo?,
    metrics: Metrics?,
    apiFlagChecker: ApiFlagChecker?
) : AbstractWorkspaceManager<Workspace, WorkspaceState>(
    lifetime, host, clientPersistence, authPersistence, persistenceConfiguration, wsConfig, clientType, clientInfo,
    null, metrics, apiFlagChecker
), WorkspaceManager {
    override suspend fun createWorkspaceState(client: KCircletClient): WorkspaceState = WorkspaceState(client.token)

    override suspend fun createWorkspace(wsLifetime: Lifetime, client: KCircletClient, state: WorkspaceState): Workspace =
        ClientWorkspace(wsLifetime, wsConfig.server, client, property(client.myProfile()))

    override fun updateMyProfile(ws: Workspace, onUpdated: suspend () -> Unit) {
    }

    override suspend fun doTerminateAuthSessions(ws: Workspace) {
    }

    override fun printWorkspaceState(state: WorkspaceState): String =
        listOf(state.token.accessToken, state.token.expires?.value ?: "", state.token.refreshToken ?: "", state.token.logoutUrl)
            .joinToString("\n")

    override suspend fun parseWorkspaceState(text: String): WorkspaceState {
        val (accessToken, expires, refreshToken, logoutUrl) = text.split("\n")
        return WorkspaceState(TokenInfo(accessToken, expires.ifEmpty { null }?.let { KDateTime(it) }, refreshToken.ifEmpty { null }, logoutUrl))
    }

    private class ClientWorkspace(
        override val lifetime: Lifetime,
        override val server: String,
        override val client: KCircletClient,
        override val me: Property<TD_MemberProfile>
    ) : Workspace {
        override fun currentState(token: TokenInfo): WorkspaceState = WorkspaceState(token)

        override val featureFlags: circlet.permissions.FeatureFlagsVm = circlet.permissions.featureFlagsVm(lifetime, client)

        override val http: runtime.net.Http get() = client.http

        override val meID: String = me.value.id

        override val settings: AppSettings? get() = null

        override val apiVersionsVm: ApiVersionsVm by lazy { ApiVersionsVm.fromSettingsOrFetch(lifetime, settings, this) }

        override val orgVm: OrgVm by lazy { OrgVmImpl(lifetime, server, settings, client) }

        override val orgSettingsVm: OrgSettingsVm by lazy { OrgSettingsVmImpl(apiVersionsVm, client, lifetime) }

        override val permissions: PermissionsVm by lazy { PermissionsVmImpl(lifetime, meID, client, orgSettingsVm) }

        override val optionalFeaturesVM: OptionalFeaturesVM by lazy {
            OptionalFeaturesVMImpl(lifetime, client, featureFlags, apiVersionsVm, this)
        }

        override val starVm: StarVm by lazy { StarVm(lifetime, client, featureFlags) }

        override val tiers: TiersVm by lazy { TiersVmImpl(lifetime, client, settings?.onPrem ?: false) }

        override val channelStatusBadgeCache: ChannelStatusBadgeCache by lazy { ChannelStatusBadgeCache(lifetime, client) }

        override val frequentlyUsedEmojis: FrequentlyUsedEmojisVM by lazy { FrequentlyUsedEmojisVM(client, lifetime) }

        override val touchInput: MutableProperty<Boolean> = mutableProperty(false)

        override val emojisCache: EmojisCache by lazy { EmojisCache(lifetime, client, apiVersionsVm) }

        override val emojiUsageReporter: EmojiUsageReporter by lazy { EmojiUsageReporter(client, lifetime, client.persistence) }

        override val serverMentionPatternResolver: ServerMentionPatternResolver by lazy { ServerMentionPatternResolver(this) }

        override val workingDays: WorkingDaysVm by lazy {
            val me = me.value
            WorkingDaysVm(lifetime, Ref(me.id, me.arenaId, client.arena as RefResolver), client)
        }

        override val userStatusBadgeCache: UserStatusBadgeCache by lazy { UserStatusBadgeCacheV2(meID, client, apiVersionsVm) }

        override val profileSettings: circlet.settings.ProfileSettingsVM by lazy { circlet.settings.ProfileSettingsVM(lifetime, client, this) }

        override val appUiExtensionsVm: circlet.applications.extensions.AppUiExtensionsVm by lazy {
            runtime.markAsLazy { circlet.applications.extensions.applicationsMenuItemsVm(this) }
        }

        override suspend fun awaitFirstLoad(lifetime: Lifetime) {
            awaitAll(
                async(lifetime, ui) { permissions.awaitFirstLoad(lifetime) },
                async(lifetime, ui) { featureFlags.awaitFirstLoad(lifetime) },
                async(lifetime, ui) { optionalFeaturesVM.awaitFirstLoad(lifetime) }
            )
        }
    }
}

/**
 * The profile of the user the client is signed in as.
 */
private suspend fun KCircletClient.myProfile(): TD_MemberProfile {
    val payload = JsonObjectWrapper(jsonObjectNode {
        putValue("profile") { value { jsonify_ProfileIdentifier(ProfileIdentifier.Me, this, api.registry) } }
    })
    return api.makeCallNotNull("Profiles", "profile", payload) { json, context -> parse_Ref_TD_MemberProfile(json, context) }.resolveOrFetch()
}
