/*
 * Holds the notification preferences of one chat channel, thread or contact. It keeps three
 * sources up to date: the stored ChannelPreferences2 record from the channel's preferences arena,
 * server-side defaults, and a notification scheme. For a thread, the scheme is built from the
 * parent SettingsVM; otherwise it comes from the workspace. The preferences property merges these
 * into one ChannelPreferencesOrDefaults, and ready becomes true only after the init coroutine
 * finishes and the scheme has loaded. Edits are queued as suspend actions on alterSettingChannel;
 * each action writes an optimistic record to the arena and then calls the notification settings
 * API.
 */
package circlet.settings

import circlet.client.api.ChannelPreferences2
import circlet.client.api.ChannelPreferencesArena2
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ChannelTypeA2P
import circlet.client.api.ChannelTypeConversation
import circlet.client.api.ChannelTypeP2P
import circlet.client.api.ChannelTypeShared
import circlet.client.api.ChannelTypeThread
import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.ChatSettings
import circlet.client.api.M2
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.NotificationDefaultsContext
import circlet.client.api.NotificationFilter
import circlet.client.api.SpaceNewsFeed
import circlet.client.api.muted
import circlet.client.api.toNotificationFilter
import circlet.client.api.toNotificationLevel
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.notificationSettings
import circlet.m2.contacts.ChannelEntityLink
import circlet.m2.contacts2.bridge
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveOrFetchOrNull
import circlet.platform.client.resolveOrNull
import circlet.settings.ChatNotificationSchemeCache.ChatNotificationSchemeVM
import circlet.workspaces.Workspace

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch

import runtime.reactive.ActionState
import runtime.reactive.LoadingProperty
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.filterNotNull
import runtime.reactive.first
import runtime.reactive.getLive
import runtime.reactive.getLiveLoaded
import runtime.reactive.getOrNull
import runtime.reactive.isFailure
import runtime.reactive.isLoading
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.trigger
import runtime.reactive.unsafeGetOrNull
import runtime.reactive.property.map
import runtime.ui

/**
 * parentSettings is read only for threads, where the parent's scheme, preferences and readiness
 * shape this VM's values. providedChannelId supplies a channel id later when the link has none
 * yet.
 */
class SettingsVM(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val workspace: Workspace,
    val link: ChannelEntityLink,
    channelDefaults: ChannelSpecificDefaults?,
    private val parentSettings: Property<SettingsVM?>,
    providedChannelId: Property<String?>
) :
    Lifetimed,
    ISettingsVM {

    /**
     * These are the values shown to the user. When ready is false, every field is a placeholder.
     * canResetToDefault can only be true when a notification scheme was found.
     */
    data class ChannelPreferencesOrDefaults(
        val subscribed: Boolean,
        val filter: NotificationFilter,
        val email: Boolean,
        val push: Boolean,
        val threadsSubscribed: Boolean?,
        val ready: Boolean,
        val canResetToDefault: Boolean
    )

    /**
     * This constructor wraps the channel type prefix and id in a link, with no defaults and no
     * parent.
     */
    constructor(
        lifetime: Lifetime,
        client: KCircletClient,
        workspace: Workspace,
        type: ChannelType,
        channelId: String
    ) : this(
        lifetime, client, workspace,
        SimpleChannelEntityLink(type.prefix(), channelId, null),
        null,
        parentSettings = property(null),
        providedChannelId = NULL_PROPERTY
    )

    /**
     * Defaults come from the contact's bridged record only if it already resolves locally. When
     * they are null, notificationDefaultsAsync fetches them from the server.
     */
    constructor(
        lifetime: Lifetime,
        client: KCircletClient,
        workspace: Workspace,
        contact: ChatContactRecord
    ) : this(
        lifetime, client, workspace,
        SimpleContactEntityLink(contact),
        contact.bridge(client.arena).resolveOrNull()?.ext?.notificationDefaults,
        parentSettings = property(null),
        providedChannelId = NULL_PROPERTY
    )

    /**
     * The channel has unlimited capacity, so trySend in alterSetting and resetSettings never
     * rejects an action for lack of space.
     */
    private val alterSettingChannel = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    /**
     * The id starts null and follows every non-null value of providedChannelId. At construction,
     * the link's own channel id is written last, so it wins when present.
     */
    internal val _channelId = mutableProperty<String?>(null).apply {
        providedChannelId.filterNotNull().forEach(lifetime) { this.value = it }
        link.channelId?.let { this.value = it }
    }

    override val channelId: String? get() = _channelId.value

    private val settings = mutableProperty<ChannelPreferences2?>(null)

    private val _ready = mutableProperty(false)

    /**
     * The server-fetched defaults may replace this value during init.
     */
    private val oldDefaults = mutableProperty(channelDefaults)
    @Deprecated("To be removed")
    val defaults: ChannelSpecificDefaults?
        get() = oldDefaults.value

    private val isThread = link.channelType == ChannelTypeThread().prefix()

    /**
     * For a thread, the result is null when there is no parent or the parent's scheme is null. The
     * thread's default level is AllMessages if the parent scheme notifies about threads. Otherwise
     * it uses the parent's level, with Mute turned into UnreadIndicator. For example, a muted
     * parent gives the thread UnreadIndicator.
     */
    private val _schemeLoading: LoadingProperty<ChatNotificationSchemeVM?> = derivedLoading {
        if (isThread) {
            val parentVm = getLive(parentSettings) ?: return@derivedLoading null
            val parentScheme = getLiveLoaded(parentVm._schemeLoading) ?: return@derivedLoading null
            val parentPreferences = getLive(parentVm.preferences)
            val thisDefaultLevel = if (parentScheme.notifyAboutThreads == true) {
                ChatNotificationLevel.AllMessages
            } else {
                val parentLevel = parentPreferences.filter.toNotificationLevel()
                if (parentLevel != ChatNotificationLevel.Mute)
                    parentLevel
                else
                    ChatNotificationLevel.UnreadIndicator
            }
            ChatNotificationSchemeVM(
                "Thread",
                "Thread",
                ChatGroupNotificationDefaults(
                    thisDefaultLevel,
                    getLive(parentVm.restoreFilter),
                    null
                ),
                false,
                false,
                false,
                parentScheme.notificationDefaultsSetting,
                null,
                null,
                false,
                listOf(ChannelTypeThread().prefix()),
                emptyList(),
                true
            )
        } else {
            // Outside threads, the first workspace scheme whose matchingChannelTypes contains this
            // link's type is used; if none matches, the result is null.
            with(getLiveLoaded(workspace.chatVm.notificationScheme.scheme)) {
                this?.find { link.channelType in it.matchingChannelTypes }
            }
        }
    }

    override val materialized: SettingsVM get() = this

    /**
     * The value is null except for threads whose parent is a shared channel or a conversation. For
     * those, it reads the matching profile setting.
     */
    private val notifyAboutThreads: Property<Boolean?> = derived {
        when {
            link.channelType != ChannelTypeThread().prefix() -> null
            else -> when (getLive(parentSettings)?.link?.channelType) {
                ChannelTypeShared().prefix() -> ChatSettings.notifyAboutThreadsInChannels
                ChannelTypeConversation().prefix() -> ChatSettings.notifyAboutThreadsInConversations
                else -> null
            }?.let { settingsId ->
                getLive(workspace.profileSettings.getProperty(settingsId))
            }
        }
    }

    val scheme: Property<ChatNotificationSchemeVM?>
    override val preferences: Property<ChannelPreferencesOrDefaults>
    val restoreFilter: Property<ChatNotificationLevel>

    override val ready: Property<Boolean>
    override val saved: Property<ActionState?>

    init {
        // The defaults request starts first, so it runs while the arena subscription is set up.
        // When the channel id is unknown, arena handling starts once the first non-null id
        // arrives.
        launch(lifetime, ui) {
            try {
                val notificationDefaults = notificationDefaultsAsync()
                val channelId = _channelId.value
                if (channelId == null) {
                    val firstChannelId = _channelId.filterNotNull().first()
                    firstChannelId.forEach(lifetime) {
                        launch(lifetime, ui) { handleArenaUpdates(it) }
                    }
                } else {
                    handleArenaUpdates(channelId)
                }

                notificationDefaults?.await()?.let { oldDefaults.value = it }
                _schemeLoading.awaitLoaded(lifetime)
                parentSettings.value?.let { it.ready.awaitTrue(lifetime) }
            } finally {
                // _ready is set in finally, so a failure or cancellation in the steps above still
                // ends the wait.
                _ready.value = true
            }
        }

        scheme = derived {
            val value = getLive(_schemeLoading)
            value.getOrNull()
        }

        preferences = derived {
            val notificationLevelSchemeLoading = getLive(_schemeLoading)

            // Placeholder values stay until init has finished and the scheme has loaded without
            // failing. If the scheme load fails, the placeholder stays.
            if (!(getLive(_ready) && !notificationLevelSchemeLoading.isLoading() && !notificationLevelSchemeLoading.isFailure())) {
                ChannelPreferencesOrDefaults(
                    subscribed = false,
                    filter = ChannelSpecificDefaults.default.filter,
                    email = false,
                    push = false,
                    threadsSubscribed = false,
                    ready = false,
                    canResetToDefault = false
                )
            } else {
                val scheme = notificationLevelSchemeLoading.unsafeGetOrNull()
                if (scheme != null) {
                    val preferences = getLive(settings)
                    val currentParent = getLive(parentSettings)?.preferences?.let { getLive(it) }

                    val subscribed =
                        // hack for p2p channel -> it is defined as always subscribed
                        when {
                            // Subscription is decided in this order: channel types listed in
                            // alwaysSubscribedChannelTypes, then the stored value, then a thread
                            // whose parent subscribes to threads or whose defaults say subscribed,
                            // and otherwise false.
                            link.channelType in scheme.alwaysSubscribedChannelTypes -> true
                            preferences?.subscribed != null -> preferences.subscribed!!
                            (currentParent?.threadsSubscribed == true || oldDefaults.value?.subscribed == true) && isThread -> true
                            else -> false
                        }

                    // The stored level wins; the scheme's default level is used only when nothing
                    // is stored.
                    val filter = preferences?.filter?.toNotificationLevel()
                        ?: scheme.notificationDefaults.level

                    // Thread subscription applies only when subscribed and not muted. A stored
                    // value counts only if the scheme supports subscribing to all threads. For
                    // example, if the stored value is true but that support is off, the scheme
                    // default is used, or false when the default is null.
                    val threadsSubscribed = when {
                        subscribed && filter != ChatNotificationLevel.Mute -> preferences?.threadsSubscribed?.takeIf { scheme.supportsSubscribeToAllThreads }
                            ?: scheme.notificationDefaults.subscribeToAllThreads
                            ?: false
                        else -> false
                    }

                    // A per-contact stored email choice counts only if the scheme supports it.
                    // Otherwise the scheme's emailsEnabled is used, and being unsubscribed forces
                    // false.
                    val email = when {
                        subscribed -> preferences?.email?.takeIf { scheme.supportsPerContactEmailSettings }
                            ?: scheme.emailsEnabled
                            ?: false
                        else -> false
                    }

                    // Reset is offered when the level, the thread subscription (only checked when
                    // supported and not muted) or email differs from the scheme defaults. For
                    // example, with the default level, thread subscription matching, and
                    // emailsEnabled null with email false, nothing differs and reset is hidden.
                    ChannelPreferencesOrDefaults(
                        subscribed = subscribed,
                        filter = filter.toNotificationFilter(),
                        email = email,
                        push = true,
                        threadsSubscribed = threadsSubscribed,
                        ready = true,
                        canResetToDefault = filter != scheme.notificationDefaults.level
                            || scheme.supportsSubscribeToAllThreads && filter != ChatNotificationLevel.Mute && threadsSubscribed != scheme.notificationDefaults.subscribeToAllThreads
                            || email != (scheme.emailsEnabled ?: false)
                    )
                } else {

                    // This fallback, used when no scheme is found, resolves each field from the
                    // stored value, then the legacy defaults, then
                    // ChannelSpecificDefaults.default.
                    var preferences = getLive(settings)
                    var defaults = getLive(oldDefaults)

                    val currentParent = getLive(parentSettings)?.preferences?.let { getLive(it) }

                    if (!getLive(_ready)) {
                        preferences = null
                        defaults = null
                    }

                    val settingsLevelEmail = preferences?.email
                    val defaultLevelEmail = defaults?.let { it.email != M2EmailNotificationType.NONE }
                    val defaultEmail = ChannelSpecificDefaults.default.email != M2EmailNotificationType.NONE

                    // P2P and A2P channels are always subscribed. Otherwise the stored value is
                    // used first. Next, a parent's thread subscription counts only if it is true
                    // and this is a thread. After that come the defaults, then false.
                    val subscribed =
                        // hack for p2p channel -> it is defined as always subscribed
                        if (link.channelType == ChannelTypeP2P().prefix() || link.channelType == ChannelTypeA2P().prefix())
                            true
                        else
                            preferences?.subscribed
                                ?: currentParent?.threadsSubscribed
                                    ?.takeIf { it && isThread }
                                ?: defaults?.subscribed
                                ?: false

                    ChannelPreferencesOrDefaults(
                        subscribed = subscribed,
                        filter = preferences?.filter
                            ?: defaults?.filter
                            ?: ChannelSpecificDefaults.default.filter,
                        email = settingsLevelEmail ?: defaultLevelEmail ?: defaultEmail,
                        push = preferences?.push
                            ?: defaults?.push
                            ?: ChannelSpecificDefaults.default.push,
                        threadsSubscribed = (preferences?.threadsSubscribed
                            ?: defaults?.threadsSubscribed
                            ?: ChannelSpecificDefaults.default.threadsSubscribed)
                            ?.let {
                                // Being unsubscribed forces threadsSubscribed to false, while null
                                // stays null.
                                it && subscribed
                            },
                        ready = getLive(_ready),
                        canResetToDefault = false
                    )
                }
            }
        }

        // This is the level to go back to when unmuting. It takes the stored restoreFilter, then
        // the scheme default, then the legacy defaults. A result of Mute or null becomes
        // UnreadIndicator.
        restoreFilter = derived {
            (settings.getLive()?.restoreFilter?.toNotificationLevel()
                ?: _schemeLoading.getLive().getOrNull()?.notificationDefaults?.level
                ?: defaults?.filter?.toNotificationLevel())
                .takeIf { it != ChatNotificationLevel.Mute }
                ?: ChatNotificationLevel.UnreadIndicator
        }

        // ready follows preferences.ready, so it is true only once init has finished and the
        // scheme has loaded successfully.
        ready = map(preferences) { it.ready }

        saved = trigger(alterSettingChannel, lifetime) {

        }
    }

    /**
     * This is false only for the space news feed channel type.
     */
    @Deprecated(message = "To be removed")
    val supportEmailNotifications: Boolean
        get() = link.channelType != SpaceNewsFeed().prefix()

    /**
     * The first record of each live update becomes settings, and empty lists leave the last value
     * in place. resolveOrFetchOrNull then loads record "0" from the server if it is not cached.
     * That load feeds the subscription above and suspends the caller until it completes.
     */
    internal suspend fun handleArenaUpdates(channelId: String) {
        val arenaId = ChannelPreferencesArena2.id(channelId)
        client.arena.lookupArena(arenaId).recordsLive<ChannelPreferences2>(lifetime).forEach(lifetime) {
            it.firstOrNull()?.let { settings.value = it }
        }
        Ref<ChannelPreferences2>("0", arenaId, client.arena).resolveOrFetchOrNull()
    }

    /**
     * This returns null when the current defaults already carry a subscribed value. Otherwise it
     * starts a fetch keyed by channel type, message id and the current channel id.
     */
    private suspend fun notificationDefaultsAsync(): Deferred<ChannelSpecificDefaults?>? {
        return if (oldDefaults.value?.subscribed == null) {
            async(lifetime, ui) {
                if (settingsVmLog.isDebugEnabled) settingsVmLog.debug("Getting default notification settings, current = ${oldDefaults.value}")
                client.api.notificationSettings()
                    .notificationDefaults(link.channelType, NotificationDefaultsContext(link.messageId, _channelId.value))
            }
        } else {
            null
        }
    }

    fun resetSettings() {
        alterSettingChannel.trySend {
            workspace.apiVersionsVm.withApiFlag(M2.Flags.ChatGroupNotifications) {
            }
        }
    }

    /**
     * This only queues the change and returns at once. The arguments are passed by position,
     * matching alterSettingAndWait's order of subscribed, push, filter, email, threadSubscribed.
     */
    override fun alterSetting(
        subscribed: Boolean?,
        filter: NotificationFilter?,
        email: Boolean?,
        push: Boolean?,
        threadSubscribed: Boolean?
    ) {
        alterSettingChannel.trySend { alterSettingAndWait(subscribed, push, filter, email, threadSubscribed) }
    }

    /**
     * Each null argument keeps the current stored field. Unlike alterSetting, this suspends until
     * the server call returns.
     */
    suspend fun alterSettingAndWait(
        subscribed: Boolean? = null,
        push: Boolean? = null,
        filter: NotificationFilter? = null,
        email: Boolean? = null,
        threadSubscribed: Boolean? = null
    ) {
        // The channel is created on the first edit, and its id is stored so later edits and the
        // live id property reuse it.
        val channelId = (_channelId.value ?: run {
            val channelCreated = link.createChannel(client).id
            _channelId.value = channelCreated
            channelCreated
        })

        // With no stored record yet, the merge starts from a record whose fields are all null in
        // this channel's arena.
        val currentValue = settings.value ?: ChannelPreferences2(
            _arena = ChannelPreferencesArena2.id(channelId),
            subscribed = null,
            filter = null,
            restoreFilter = null,
            email = null,
            push = null,
            threadsSubscribed = null
        )

        // As an example, with a current filter of AllMessages and a call passing a Mute filter,
        // newFilter becomes Mute and restoreFilter becomes AllMessages.
        val newSubscribed = subscribed ?: currentValue.subscribed
        val newFilter = filter ?: currentValue.filter
        // while muted, keep the filter to restore; otherwise remember the current one
        val newRestoreFiler = if (currentValue.filter?.muted != true) currentValue.filter else currentValue.restoreFilter
        val newEmail = email ?: currentValue.email
        val newPush = push ?: currentValue.push
        val newThreadsSubscribed = threadSubscribed ?: currentValue.threadsSubscribed

        // The merged record is applied locally before the server call. The arena subscription from
        // handleArenaUpdates then updates settings and preferences right away.
        val optimisticUpdate = currentValue.copy(
            subscribed = newSubscribed,
            filter = newFilter,
            restoreFilter = newRestoreFiler,
            email = newEmail,
            push = newPush,
            threadsSubscribed = newThreadsSubscribed,
            channelId = "0"
        )

        (client.arena.lookupArena(ChannelPreferencesArena2.id(channelId))).applyOptimisticUpdate(optimisticUpdate)

        // The server gets only the arguments the caller passed, not the merged values, and
        // restoreFilter is not sent.
        client.api.notificationSettings().alterChannelPreferences2(
            channelId,
            subscribed = subscribed,
            push = push,
            email = email,
            filter = filter,
            threadsSubscribed = threadSubscribed,
        )
    }
}
