package circlet.platform.extensions

/**
 * An extension point whose extensions are made for a context each time they are asked for.
 */
interface ExtensionPointWithContext<TExtension, TContext> {
    val id: String

    fun getExtensions(context: TContext): Set<TExtension>

    fun register(makeExtension: (TContext) -> TExtension)
}
