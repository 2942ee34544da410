/*
 * Declares the factory interface for extension points and traits, with and without a context type.
 * Each method takes a string id and a configuration lambda, which does nothing by default, and
 * returns a Lazy wrapper rather than the object itself.
 */
package circlet.platform.extensions

import circlet.platform.extensions.impl.ExtensionPointsContainerImpl

interface ExtensionPointsContainer {
    fun <TExtension> createEP(id: String, body: ExtensionPoint<TExtension>.() -> Unit = {}): Lazy<ExtensionPoint<TExtension>>

    fun <TExtension, TContext> createContextEP(id: String, body: ExtensionPointWithContext<TExtension, TContext>.() -> Unit = {}): Lazy<ExtensionPointWithContext<TExtension, TContext>>

    fun <TExtension, T> createTrait(id: String, body: Trait<TExtension, T>.() -> Unit = {}): Lazy<Trait<TExtension, T>>

    fun <TExtension, T, TContext> createContextTrait(id: String, body: TraitWithContext<TExtension, T, TContext>.() -> Unit = {}): Lazy<TraitWithContext<TExtension, T, TContext>>

    companion object {
        // Each call builds a new, separate ExtensionPointsContainerImpl.
        fun create(): ExtensionPointsContainer = ExtensionPointsContainerImpl()
    }
}
