/*
 * Keeps per-contact message drafts in step across local persistence, the server's draft arena and
 * other browser tabs. Drafts live in containers keyed by contact key. Startup first reads the
 * persisted snapshots, then starts three queues (local saves, server posts, messages from other
 * tabs) that run on ui, then subscribes to the arena's records. get wires a container's edits to
 * throttled local saves and debounced server posts. Version numbers from serverTime decide whether
 * a server record replaces, confirms or clears a local draft, and callers of get and clear wait
 * for ready first.
 */
package circlet.m2.channel

import circlet.BrowserTabsBus
import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.M2Draft
import circlet.client.api.chat.M2DraftsArena
import circlet.client.api.impl.m2
import circlet.m2.contacts2.ensureChannelRecord
import circlet.m2.contacts2.channelIdOrNull
import circlet.platform.api.getMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.unlimitedChannel
import libraries.io.random.Random
import libraries.priratia.KLoggers
import runtime.defaultTimeService
import runtime.json.text
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMap
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.awaitNotNull
import runtime.reactive.awaitTrue
import runtime.reactive.debounce
import runtime.reactive.derived
import runtime.reactive.fire
import runtime.reactive.getOrPut
import runtime.reactive.live
import runtime.reactive.map
import runtime.reactive.mutableProperty
import runtime.reactive.scanPreviousToCurrent
import runtime.reactive.throttle
import runtime.reactive.whenFalse
import runtime.reactive.whenTrue
import runtime.reactive.property.map
import runtime.ui

private val log = KLoggers.logger("M2DraftsVm")

/**
 * persistenceThrottle is the minimum gap in milliseconds between local saves while typing;
 * serverDebounce is how long edits must pause before the draft is posted to the server.
 */
class M2DraftsVm(
    internal val workspace: Workspace,
    private val browserTabsBus: BrowserTabsBus?,
    private val persistenceThrottle: Long = 500L,
    private val serverDebounce: Int = 5000
) : Lifetimed {
    // Entries are keyed by contact key and hold a serialized M2DraftSnapshot; doUpdatePersistence
    // deletes the key instead of storing an empty snapshot.
    private val persistence: Persistence = workspace.client.persistence.substorage("m2_drafts")
    // The queues are unbounded, so non-suspending code can add work with trySend. Their consumers
    // start only after readPersistence, so cleanups offered while reading are queued until then.
    private val persistenceUpdates = unlimitedChannel<suspend () -> Unit>()
    private val serverUpdates = unlimitedChannel<suspend () -> Unit>()
    // Carries serialized snapshots received from other tabs on the "M2Drafts/updates" topic.
    private val browserTabsUpdates = unlimitedChannel<String>()

    internal val registry: ExtendableSerializationRegistry get() = client.registry
    private inline val client: KCircletClient get() = workspace.client

    override val lifetime: Lifetime get() = client.lifetime

    // Stays null until startup looks up the drafts arena; the startup coroutine waits on it with
    // awaitNotNull.
    internal val draftArena: MutableProperty<ClientArena?> = mutableProperty<ClientArena?>(null)
    internal val _containers: ObservableMutableMap<String, M2DraftContainer> = ObservableMap.mutable()

    private val _ready = mutableProperty(false)
    val ready: Property<Boolean> get() = _ready

    @Deprecated("Use draftsInContactList")
    val drafts: Map<String, M2DraftContainer> = _containers
    private val draftsUpdated: Signal<Unit> = Signal.create<Unit>()

    // A random 16-character tag passed with every server post made by this instance.
    private val clientTag: String = Random.nextString(16)
    // Supplies the versions: advance(v) is called wherever a container's version must move
    // forward.
    private val serverTime: ServerTime = ServerTime(workspace.client.apiServer, workspace.http)

    // Drafts that are visible in the contact list and have non-blank text
    private val _draftsInContactList: Property<List<DraftInContactList>> = derived {
        // Recomputed when the map, a container's visibility, draft or channel id changes;
        // container.time is read without live, so a time change alone does not trigger it.
        live(_containers).mapNotNull { (contactKey, container) ->
            if (!container.visibleInContactList.live) return@mapNotNull null
            val md = container.draft.live ?: return@mapNotNull null
            // A draft whose text is only spaces, such as "   ", is left out, just like a missing
            // draft.
            val draftText = md.draft()?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            DraftInContactList(contactKey, container.channelId.live, draftText, container.time)
        }
    }

    // Throttled copy of _draftsInContactList
    val draftsInContactList: Property<List<DraftInContactList>> = mutableProperty(_draftsInContactList.value)
        .also { draftsInContactList ->
            _draftsInContactList.throttle(ui, 1000).forEach(lifetime) {
                // Copies the current value of the source rather than the emitted item, so each
                // throttled tick publishes the latest list.
                draftsInContactList.value = _draftsInContactList.value
            }
        }

    init {
        // Registers the channel ids of listed drafts as a contacts source; drafts without a
        // channel id are dropped here.
        workspace.chatVm.asyncContacts.addContactsSource(lifetime, _draftsInContactList.map { it.mapNotNull { it.channelId } })
        workspace.chatVm.asyncContacts.onUnresolvedContacts(lifetime) { keys ->
            _containers.filter { (_, container) -> container.channelId.value in keys }.forEach { (_, container) ->
                val channelId = container.channelId.value
                // Only drafts that have a channel and some content are replaced, so already empty
                // containers are not rewritten.
                if (channelId != null && container.isNotEmpty()) {
                    log.info { "Clear unreachable draft ${container.contactKey}" }
                    container.draft.value = MessageDraft(true)
                }
            }
        }
        launch(lifetime, ui) {
            readPersistence()
            // The persistence and server queues are processed on ui, handing each queued item to
            // its closure object in the order it was sent.
            persistenceUpdates.launchForEach(workspace.client.lifetime, ui) { M2DraftsVmClosure3x1()(it) }
            serverUpdates.launchForEach(workspace.client.lifetime, ui) { M2DraftsVmClosure3x2()(it) }
            draftArena.value = workspace.client.arena.lookupArena(M2DraftsArena.prefix, true, "M2DraftsVm")

            // Messages from other tabs go through a channel so they are processed one at a time on
            // ui.
            browserTabsBus?.subscribe(lifetime, "M2Drafts/updates") { browserTabsUpdates.trySend(it) }
            browserTabsUpdates.launchForEach(workspace.client.lifetime, ui) { M2DraftsVmClosure3x4(this@M2DraftsVm)(it) }

            // draftArena was set just above, so this returns as soon as the value is seen.
            val arena = draftArena.awaitNotNull(lifetime)
            // Server records are merged only once the arena reports ready, and then again on every
            // new records list.
            arena.ready.whenTrue(lifetime) {
                arena.recordsLive<M2Draft>(lifetime).forEach(lifetime) { records ->
                    applyServerUpdates(records, _containers)
                }
            }
            // Set at the end of the startup coroutine, which releases the waiters in get and
            // clear.
            _ready.value = true
        }
    }

    // Returns without action if the contact has no container. Otherwise it empties the draft
    // locally, queues deletion of the stored entry and posts an empty draft, using a version
    // advanced past the container's.
    suspend fun clear(contact: ChatContactRecord) {
        ready.awaitTrue(lifetime)
        val container = _containers[contact.key] ?: return
        log.info { "Manually clear draft ${container.contactKey}" }
        container.draft.value = MessageDraft()
        offerPersistenceCleanup(contact.key)
        M2Ex(client.api.m2()).postDraft(
            container.tag,
            serverTime.advance(container.version),
            clientTag,
            contact.ensureChannelRecord(client).id,
            "",
            emptyList()
        )
    }

    /**
     * @param allDraftsOnServer drafts received from the server, matched to containers by contactKey
     */
    internal fun applyServerUpdates(allDraftsOnServer: List<M2Draft>, containers: Map<String, M2DraftContainer>) {
        // With duplicate contact keys, associateBy keeps the last record.
        val draftsFromServerByKey = allDraftsOnServer.filter { it.contactKey != null }.associateBy { it.contactKey!! }
        // With an empty list this is 0, so clearStale only applies to a container with a negative
        // version.
        val currentVersion = allDraftsOnServer.maxByOrNull { it.version }?.version ?: 0L
        containers.values.forEach { container ->
            val draftFromServer = draftsFromServerByKey[container.contactKey]?.takeIf { !it.isEmpty() }
            // Example: server version 12 against container version 10 replaces the content; 10
            // against 12 is ignored.
            val updateContent = draftFromServer?.takeIf { it.version > container.version }
            // Clears a draft that came from the server, is missing or empty there, and is older
            // than the newest server record.
            val clearStale = draftFromServer == null && !container.local && container.version < currentVersion && container.isNotEmpty()
            // A matching tag on a local container means the server now holds this container's
            // draft, so it only loses its local flag.
            val syncFirstCreation = (draftFromServer?.tag == container.tag && container.local)

            when {
                updateContent != null -> {
                    log.debug {
                        "${container.contactKey} server update: update ${updateContent.version} > current ${container.version} (diff ${currentVersion - container.version})"
                    }
                }
                syncFirstCreation -> {
                    log.debug { "${container.contactKey} server update: local = false" }
                }
                clearStale -> {
                    log.debug { "${container.contactKey} server update: maxVersion $currentVersion > ${container.version} (diff ${currentVersion - container.version})" }
                }
                else -> {
                    log.trace { "${container.contactKey} server update: ignore update version=${draftFromServer?.version} < ${container.version}" }
                }
            }

            when {
                // The checks are ordered: newer content wins over confirmation, and confirmation
                // over clearing.
                updateContent != null -> {
                    container.version = updateContent.version
                    container.tag = updateContent.tag
                    container.channelId.value = updateContent.channelId
                    container.time = updateContent.time?.getMillis() ?: defaultTimeService.now()
                    container.local = false
                    container.draft.value = MessageDraft(updateContent, workspace.chatVm.completionVm)
                    offerPersistenceUpdate(container, "Arena update")
                }
                syncFirstCreation -> {
                    container.local = false
                    offerPersistenceUpdate(container, "Arena update")
                }
                clearStale -> {
                    container.reset()
                    offerPersistenceUpdate(container, "Reset by arena")
                }
            }
        }
        // New containers are made for non-empty server drafts whose key is missing from
        // _containers, not from the containers argument.
        draftsFromServerByKey.filterKeys { it !in _containers.keys }.filterNot { (_, draft) -> draft.isEmpty() }
            .forEach { (contactKey, draft) ->
                log.debug { "Create missing container for $contactKey" }
                val container = createContainer(draft)
                offerPersistenceUpdate(container, "Arena missing")
                _containers[contactKey] = container
            }
    }

    // contactKey, version, tag and time must be set, or the !! throws; readPersistence fills in
    // tag, version and time before calling this.
    internal fun createContainer(local: M2DraftSnapshot): M2DraftContainer = createContainer(
        contactKey = local.contactKey!!,
        channelId = local.channelId,
        version = local.version!!,
        tag = local.tag!!,
        local = local.local,
        time = local.time!!,
        draft = MessageDraft(local, workspace.chatVm.completionVm),
    )

    private fun createContainer(remote: M2Draft): M2DraftContainer = createContainer(
        contactKey = remote.contactKey!!,
        channelId = remote.channelId,
        version = remote.version,
        tag = remote.tag,
        local = false,
        time = remote.time?.getMillis(),
        draft = MessageDraft(remote, workspace.chatVm.completionVm),
    )

    // The defaults describe a brand-new draft: a fresh version, a random tag and the local flag
    // set until the server confirms it.
    private fun createContainer(
        contactKey: String,
        channelId: String?,
        version: Long = serverTime.advance(0),
        tag: String = Random.nextString(16),
        local: Boolean = true,
        time: Long? = null,
        draft: MessageDraft? = null
    ): M2DraftContainer {
        val container = M2DraftContainer(
            lifetime = lifetime,
            serverTime = serverTime,
            version = version,
            tag = tag,
            contactKey = contactKey,
            channelId = channelId,
            local = local,
            time = time ?: defaultTimeService.now()
        )
        container.draft.value = draft
        // Once the container gets a channel, start its follow-up work
        container.channelId.forEachWithPrevious(container.lifetime) { prevChannelId, currentChannelId ->
            if (prevChannelId == null && currentChannelId != null) {
                launch(container.lifetime, ui) {
                    M2DraftsVmCreateContainerClosure1x1x1(this@M2DraftsVm, container, contactKey)(this)
                }
            }
        }
        return container
    }

    private suspend fun readPersistence() {
        persistence.getAllKeys().forEach { contactKey ->
            val json = persistence.getJson(contactKey)
            // A key with no value is deleted through the queue.
            if (json == null) {
                offerPersistenceCleanup(contactKey)
            } else {
                try {
                    val snapshot = M2DraftSnapshot.deserialize(workspace.client, json, registry).copy(contactKey = contactKey)
                    val time = snapshot.time ?: defaultTimeService.now()
                    val tag = snapshot.tag ?: Random.nextString(16)
                    val version = snapshot.version
                    // Fills in missing fields; example: a snapshot without a tag gets a random
                    // one, differs from the original and is written back at once.
                    val preparedSnapshot = snapshot.copy(tag = tag, version = version ?: serverTime.advance(0), time = time)
                    if (snapshot != preparedSnapshot) {
                        doUpdatePersistence(contactKey, preparedSnapshot)
                    }
                    _containers[contactKey] = createContainer(preparedSnapshot)
                } catch (t: Throwable) {
                    log.warn { "Failed to deserialize message draft: ${json.text()}" }
                    offerPersistenceCleanup(contactKey)
                }
            }
        }
    }

    private fun offerPersistenceCleanup(contactKey: String) {
        persistenceUpdates.trySend {
            persistence.delete(contactKey)
        }
    }

    // The snapshot is taken when the queued item runs, not when it is offered, so a late run saves
    // the newest state. comment is not used in the body.
    private fun offerPersistenceUpdate(container: M2DraftContainer, comment: String) {
        persistenceUpdates.trySend {
            val contactKey = container.contactKey
            val update = container.optimisticUpdate()
            doUpdatePersistence(contactKey, update)

            @Suppress("DeferredResultUnused")
            browserTabsBus?.send("M2Drafts/updates", container.optimisticUpdate().serialize(registry))
        }
    }

    private fun offerServerUpdate(contact: ChatContactRecord, container: M2DraftContainer) {
        serverUpdates.trySend {
            // If the server clock offset changed, the version is shifted by the returned
            // difference before posting.
            serverTime.updateOffsetIfNeeded()?.let { diff -> container.version += diff }
            val update = container.optimisticUpdate()
            // The draft is saved locally before the post, and queued for another save and
            // broadcast after it.
            doUpdatePersistence(container.contactKey, update)
            container.saveOnServer(client, contact, clientTag, update)
            offerPersistenceUpdate(container, "Post server")
        }
    }

    // Each call adds new subscriptions that end with contactLt, so a container handed out twice
    // has two sets of listeners.
    suspend fun get(contact: ChatContactRecord, contactLt: Lifetime): M2DraftContainer {
        ready.awaitTrue(contactLt)

        val container = _containers.getOrPut(contact.key) {
            createContainer(contact.key, contact.channelIdOrNull)
        }

        // When the channel stops being visible, the current state is broadcast to other tabs.
        container.channelIsVisible.whenFalse(contactLt) {
            @Suppress("DeferredResultUnused")
            browserTabsBus?.send("M2Drafts/updates", container.optimisticUpdate().serialize(registry))
        }

        val postVersionUpdates = Signal.create<Unit>()
        container.draft.scanPreviousToCurrent().forEach(contactLt) { (prev, next) ->
            if (next != null && next.advanceVersion && (prev?.clientText != next.clientText || prev?.attachments != next.attachments)) {
                container.version = serverTime.advance(container.version)
                container.time = defaultTimeService.now()
                postVersionUpdates.fire()
            }
        }

        // Example with the defaults: typing "a" then "ab" saves locally at most every 500 ms and
        // posts to the server once edits pause for 5000 ms.
        postVersionUpdates.throttle(ui, persistenceThrottle).forEach(contactLt) { offerPersistenceUpdate(container, "User typing") }
        postVersionUpdates.debounce(serverDebounce).forEach(contactLt) { offerServerUpdate(contact, container) }

        return container
    }

    // An empty snapshot removes the key, so empty drafts are never stored.
    private suspend fun doUpdatePersistence(contactKey: String, optimisticUpdate: M2DraftSnapshot) {
        if (optimisticUpdate.isNotEmpty()) {
            persistence.put(contactKey, optimisticUpdate.serialize(registry))
        } else {
            persistence.delete(contactKey)
        }
    }
}
