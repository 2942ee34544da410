package circlet.platform.extensions.impl

import circlet.platform.extensions.ExtensionPointWithContext

internal class ExtensionPointWithContextImpl<TExtension, TContext>(
    override val id: String,
    private val container: ExtensionPointsContainerImpl
) : ExtensionPointWithContext<TExtension, TContext> {
    /**
     * The container makes the extensions for context. This class keeps nothing but id and the
     * container.
     */
    override fun getExtensions(context: TContext): Set<TExtension> = container.getExtensions(this, context)

    override fun register(makeExtension: (TContext) -> TExtension) {
        container.register(this, makeExtension)
    }
}
