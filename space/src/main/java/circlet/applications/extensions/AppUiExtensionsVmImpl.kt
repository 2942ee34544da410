/*
 * Holds the workspace's list of app UI extensions and splits it by kind into reactive properties.
 * On start it publishes any stored list, then launches a retrieval closure on each move to a
 * connected state and opens a durable flux subscription. storeMenuItems replaces either the whole
 * list or one app's entries, resolves the referenced apps, publishes the list and saves it. The
 * ready flag becomes true once a list has been published, and awaitLoaded waits on it.
 */
package circlet.applications.extensions

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.apps.ApplicationHomepageUiExtensionInternal
import circlet.client.api.apps.ChatBotUiExtensionInternal
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ExternalIssueTrackerUiExtensionInternal
import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.client.api.apps.MenuItemUiExtensionInternal
import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import circlet.client.api.impl.applicationUiExtensionsUpdates
import circlet.platform.api.RefResolver
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.client.property
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import runtime.reactive.Computed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.awaitValue
import runtime.reactive.computedWithPrevious
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.async.backoff
import runtime.Ui
import kotlinx.coroutines.TimeoutCancellationException

@Suppress("EXPERIMENTAL_API_USAGE")
internal class AppUiExtensionsVmImpl(workspace: Workspace) : Lifetimed, AppUiExtensionsVm {
    override val lifetime: Lifetime = workspace.lifetime
    internal val client: KCircletClient = workspace.client
    private val uiExtPersistence = AppUiExtensionPersistence(client)

    /**
     * Built on first access only, from the same workspace.
     */
    override val topLevelPageExtensionsStateVm: TopLevelPageExtensionsStateVm by lazy { topLevelPageExtensionsStateVm(workspace) }

    override val allUiExtensionsProp: MutableProperty<List<AppUiExtensionInternal>> = mutableProperty(emptyList())

    // reuses the previous item with the same menu code when rebuilding each menu item
    override val menuExtensionsProp: Computed<List<AppMenuItemUiExtensionInternal>> = computedWithPrevious { prev ->
        val oldMenuExtensionByCode = prev.asNullable?.associateBy { it.item.menuItemUniqueCode }
        // An item whose code had no previous entry gets null passed to withFilters.
        allUiExtensionsProp.live.filterIsInstance<MenuItemUiExtensionInternal>().map {
            it.withFilters(oldMenuExtensionByCode?.get(it.menuItemUniqueCode))
        }
    }
    override val appHomepageExtensionsProp: Property<List<ApplicationHomepageUiExtensionInternal>> =
        derived { allUiExtensionsProp.live.filterIsInstance<ApplicationHomepageUiExtensionInternal>() }

    override val appChatBotExtensionsProp: Property<List<ChatBotUiExtensionInternal>> =
        derived { allUiExtensionsProp.live.filterIsInstance<ChatBotUiExtensionInternal>() }

    override val gettingStartedExtensionsProp: Property<List<GettingStartedUiExtensionInternal>> =
        derived { allUiExtensionsProp.live.filterIsInstance<GettingStartedUiExtensionInternal>() }

    override val appTopLevelPageExtensionsProp: Property<List<TopLevelPageUiExtensionInternal>> =
        derived { allUiExtensionsProp.live.filterIsInstance<TopLevelPageUiExtensionInternal>() }

    override val externalIssueTrackersProp: Property<List<ExternalIssueTrackerUiExtensionInternal>> =
        derived { allUiExtensionsProp.live.filterIsInstance<ExternalIssueTrackerUiExtensionInternal>() }

    /**
     * If two extensions share an app id, associate keeps the property for the last one.
     */
    private val appPropById: Property<Map<String, Property<ES_App>>> =
        derived { allUiExtensionsProp.live.associate { extension -> extension.app.id to extension.app.property() } }

    /**
     * Set only after a list has been published, from storage or from storeMenuItems; it is never
     * set back to false.
     */
    val ready: MutableProperty<Boolean> = mutableProperty(false)

    init {
        launch(lifetime, Ui) {
            // A null result from storage leaves ready false and skips the delay below.
            uiExtPersistence.readFromStorage()?.let {
                setUiExtensionsProp(it)
                ready.value = true
            }
            // With a stored list already shown, the connection watch and subscription start 5000
            // ms later; without one they start at once.
            if (ready.value) {
                delay(5000)
            }
            // The block runs for each status value; each retrieval is launched on lt, the lifetime
            // passed with that value.
            client.connectionStatus.view(lifetime) { lt, status ->
                if (status is ConnectionStatus.Connected) {
                    launch(lt, Ui, "Retrieve and store UI extensions", block = AppUiExtensionsVmImplClosure1x2x1(this@AppUiExtensionsVmImpl))
                }
            }
            durableFlux(
                lifetime,
                client,
                AppUiExtensionsVmImplClosure1x3(this@AppUiExtensionsVmImpl),
                AppUiExtensionsVmImplClosure1x4(this@AppUiExtensionsVmImpl)
            )
        }
    }

    /**
     * Gives null when no current extension belongs to appId.
     */
    override fun appProp(appId: String): Property<ES_App>? = appPropById.value[appId]

    override suspend fun awaitLoaded() {
        // After 1000 ms without ready becoming true, the timeout is only logged and the caller
        // goes on with whatever list is current, possibly the empty initial one.
        val timeoutMillis = 1000L
        try {
            ready.awaitValue(lifetime, true, timeoutMillis)
        } catch (ex: TimeoutCancellationException) {
            log.warn("Failed to wait for ready=true flag for AppUiExtensionsVm")
        }
    }

    override suspend fun reloadUiExtensions() {
        // backoff retries the fetch; the result then replaces the full list because no appId is
        // passed.
        val currentUiExtensions = backoff {
            client.api.applicationUiExtensionsUpdates().currentUiExtensions()
        }
        storeMenuItems(currentUiExtensions)
    }

    internal suspend fun storeMenuItems(uiExtensions: List<AppUiExtensionInternal>, appId: String? = null) {
        // Merging starts from the stored list, not from allUiExtensionsProp.
        val currentUiExtensions = uiExtPersistence.readFromStorage().orEmpty()

        // With appId A, stored [A1, B1] and new [A2], the result is [B1, A2]; an empty
        // uiExtensions removes all of A's entries.
        val newValue = if (appId == null) {
            uiExtensions
        } else {
            currentUiExtensions.filter { it.app.id != appId } + uiExtensions
        }
        setUiExtensionsProp(newValue)
        // Saved after publishing, so the next start reads this list back from storage.
        uiExtPersistence.saveToStorage(newValue)
        ready.value = true
    }

    private suspend fun setUiExtensionsProp(newValue: List<AppUiExtensionInternal>) {
        (client.arena as RefResolver).resolveRefsOrFetch(newValue.map { it.app }.distinct())
        allUiExtensionsProp.value = newValue
    }
}
