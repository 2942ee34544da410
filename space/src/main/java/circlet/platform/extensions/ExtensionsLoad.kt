/*
 * Helpers here let callers read a point's extensions only after ExtensionModuleLoader has handled
 * that point's id. The suspending forms wait on the loader and then read; sandbox variants use the
 * loader's sandbox call instead. The property forms return at once with the current extensions,
 * flagged with whether the loader reports the id loaded, and refresh the value in the background
 * when it is not.
 */
package circlet.platform.extensions

import circlet.platform.extensions.impl.TraitFactory
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.ui

suspend fun <TExtension> ExtensionPoint<TExtension>.loadExtensions() : Set<TExtension> {
    ExtensionModuleLoader.ensureExtension(id)
    return extensions
}

suspend fun <TExtension> ExtensionPoint<TExtension>.loadSandboxExtensions() : Set<TExtension> {
    ExtensionModuleLoader.ensureSandboxExtension(id)
    return extensions
}

/**
 * Traits yield factories typed with a Unit context, not extension instances.
 */
suspend fun <TExtension, T> Trait<TExtension, T>.loadExtensions() : List<TraitFactory<TExtension, T, Unit>> {
    ExtensionModuleLoader.ensureExtension(id)
    return extensions
}

suspend fun <TExtension, T> Trait<TExtension, T>.loadSandboxExtensions() : List<TraitFactory<TExtension, T, Unit>> {
    ExtensionModuleLoader.ensureSandboxExtension(id)
    return extensions
}

fun <TExtension> ExtensionPoint<TExtension>.extensionsProperty() : Property<LoadingSet<TExtension>> {
    val prop = mutableProperty(LoadingSet(extensions, ExtensionModuleLoader.isExtensionLoaded(id)))
    if (!prop.value.isLoaded()) {
        // Runs on the ui dispatcher under Lifetime.Eternal, not under any caller's lifetime.
        launch(Lifetime.Eternal, ui) {
            ExtensionModuleLoader.ensureExtension(id)
            // Re-reads extensions after the wait and assigns a new LoadingSet so observers see the
            // change and isLoaded becomes true.
            prop.value = LoadingSet(extensions, true)
        }
    }
    return prop
}

suspend fun <TExtension, TContext> ExtensionPointWithContext<TExtension, TContext>.loadExtensions(context: TContext) : Set<TExtension> {
    ExtensionModuleLoader.ensureExtension(id)
    return getExtensions(context)
}

fun <TExtension, TContext> ExtensionPointWithContext<TExtension, TContext>.extensionsProperty(context: TContext) : Property<LoadingSet<TExtension>> {
    val prop = mutableProperty(LoadingSet(getExtensions(context)  , ExtensionModuleLoader.isExtensionLoaded(id)))
    if (!prop.value.isLoaded()) {
        launch(Lifetime.Eternal, ui) {
            ExtensionModuleLoader.ensureExtension(id)
            // The same context given to the call is captured and applied again after loading.
            prop.value = LoadingSet(getExtensions(context), true)
        }
    }
    return prop
}
