package circlet.gotoEverything

import circlet.platform.extensions.ExtensionModuleLoader

/**
 * Each extension is awaited in turn, so gotoReady becomes true only after all four have loaded; a
 * failure in any of them leaves it unset.
 */
internal class SearchVmClosure1x1(private val vm: SearchVm) : suspend () -> Unit {
    // Goto is marked ready only after all of its extensions are loaded
    override suspend fun invoke() {
        ExtensionModuleLoader.ensureExtension("Goto.Item.Renderer")
        ExtensionModuleLoader.ensureExtension("Goto.Scopes")
        ExtensionModuleLoader.ensureExtension("goto.item.navigation.ext")
        ExtensionModuleLoader.ensureExtension("Goto.Shortcuts")
        vm.gotoReady.value = true
    }
}
