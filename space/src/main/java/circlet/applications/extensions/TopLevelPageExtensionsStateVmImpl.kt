/*
 * Tracks which top-level page extensions the current user has enabled, and saves the user's
 * changes. The saved toggle list for this member is loaded under the "top-level-page-extension"
 * key. A derived property joins that list with the workspace's extensions, and toggling rewrites
 * the whole list through the settings API.
 */
package circlet.applications.extensions

import circlet.client.api.ToggleState
import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import circlet.client.api.impl.settings
import circlet.profile.toolbarToggleableStateProperty
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.lastLoadedValueOrNull
import runtime.reactive.load

private class TopLevelPageExtensionsStateVmImpl(private val workspace: Workspace) : Lifetimed, TopLevelPageExtensionsStateVm {

    override val lifetime: Lifetime = workspace.lifetime

    /**
     * Null until loading finishes; both the derived property and toggling then treat the saved
     * list as empty.
     */
    private val toggleableOrderableStateRecordLoading = lastLoadedValueOrNull(load {
        toolbarToggleableStateProperty("top-level-page-extension", workspace.meID, workspace.client)
    })

    @Suppress("EXPERIMENTAL_API_USAGE")
    override val uiExtensionToEnabledProp: Property<List<Pair<TopLevelPageUiExtensionInternal, Boolean>>> =
        derived {
            val toggledMenuItems = getLive(toggleableOrderableStateRecordLoading)
                ?.let { getLive(it) }?.toggledOrderedItems ?: emptyList()

            val extensionStates: List<ExtensionEnabledState> = toggledMenuItems.map { it.extensionEnabledState() }

            // An extension counts as enabled only if a saved state matches both its appId and its
            // uniqueCode and is enabled, so an extension with no saved state is paired with false.
            getLive(workspace.appUiExtensionsVm.appTopLevelPageExtensionsProp)
                .map { extension ->
                    extension to extensionStates.any { state ->
                        state.appId == extension.app.id
                                && state.uniqueCode == extension.uniqueCode
                                && state.isEnabled
                    }
                }
        }

    override suspend fun enableOrDisableMenuItem(
        topLevelPageExtension: TopLevelPageUiExtensionInternal,
        isEnabled: Boolean
    ) {
        // Reads the last loaded value rather than waiting for it, so a toggle made before loading
        // finishes starts from an empty list.
        val oldToggleStates = toggleableOrderableStateRecordLoading.value?.value?.toggledOrderedItems ?: emptyList()

        val extensionStates = oldToggleStates.map { it.extensionEnabledState() }
        val newToggleStates = extensionStates.map {
            if (it.appId == topLevelPageExtension.app.id && it.uniqueCode == topLevelPageExtension.uniqueCode)
                ToggleState(it.key, isEnabled)
            else ToggleState(it.key, it.isEnabled)
        }.toMutableList()

        // An extension whose key is not yet saved is appended with the requested flag; existing
        // entries were already rewritten above.
        val stateKey = topLevelPageExtension.toggleStateKey()
        if (oldToggleStates.none { it.key == stateKey })
            newToggleStates.add(ToggleState(stateKey, isEnabled))

        workspace.client.api.settings().setToggledOrder("top-level-page-extension", newToggleStates)
    }
}

fun topLevelPageExtensionsStateVm(workspace: Workspace): TopLevelPageExtensionsStateVm = TopLevelPageExtensionsStateVmImpl(workspace)
