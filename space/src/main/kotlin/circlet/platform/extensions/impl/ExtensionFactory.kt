package circlet.platform.extensions.impl

/**
 * Makes an extension for a context.
 */
interface ExtensionFactory<TExtension, TContext> {
    /**
     * TraitFactory uses Any? as the context and takes an ObjectWithContext.
     */
    fun create(context: TContext): TExtension
}
