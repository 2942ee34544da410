package circlet.applications.extensions

import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import runtime.reactive.Property

/**
 * The top-level page extensions of the applications, each with whether the signed-in user has enabled it.
 */
interface TopLevelPageExtensionsStateVm {
    /**
     * Each page paired with whether the signed-in user has enabled it.
     */
    val uiExtensionToEnabledProp: Property<List<Pair<TopLevelPageUiExtensionInternal, Boolean>>>

    /**
     * Stores the user's on/off choice for the page.
     */
    suspend fun enableOrDisableMenuItem(topLevelPageExtension: TopLevelPageUiExtensionInternal, isEnabled: Boolean)
}
