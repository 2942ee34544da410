package circlet.applications.extensions

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.apps.ApplicationHomepageUiExtensionInternal
import circlet.client.api.apps.ChatBotUiExtensionInternal
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ExternalIssueTrackerUiExtensionInternal
import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import runtime.reactive.Property

/**
 * The UI extensions of the workspace's applications: the whole list and the extensions of each kind.
 */
interface AppUiExtensionsVm {
    val topLevelPageExtensionsStateVm: TopLevelPageExtensionsStateVm

    /**
     * Every extension, whatever its kind; the properties below each hold one kind.
     */
    val allUiExtensionsProp: Property<List<AppUiExtensionInternal>>

    /**
     * Menu items with their filters parsed.
     */
    val menuExtensionsProp: Property<List<AppMenuItemUiExtensionInternal>>

    val appHomepageExtensionsProp: Property<List<ApplicationHomepageUiExtensionInternal>>

    val appChatBotExtensionsProp: Property<List<ChatBotUiExtensionInternal>>

    val gettingStartedExtensionsProp: Property<List<GettingStartedUiExtensionInternal>>

    val appTopLevelPageExtensionsProp: Property<List<TopLevelPageUiExtensionInternal>>

    /**
     * External issue tracker extensions of the workspace's applications.
     */
    val externalIssueTrackersProp: Property<List<ExternalIssueTrackerUiExtensionInternal>>

    /**
     * The application with [appId] among those that have extensions, or null.
     */
    fun appProp(appId: String): Property<ES_App>?

    /**
     * Waits a while for the extensions to load.
     */
    suspend fun awaitLoaded()

    /**
     * Fetches the current extensions from the server and stores them.
     */
    suspend fun reloadUiExtensions()
}
