package circlet.platform.extensions.impl

import circlet.platform.extensions.ExtensionPoint

@Suppress("UNCHECKED_CAST")
internal class ExtensionPointImpl<TExtension>(
    override val id: String,
    private val container: ExtensionPointsContainerImpl
) : ExtensionPoint<TExtension> {
    /**
     * Read from the container on each access, so later registrations show up.
     */
    override val extensions: Set<TExtension>
        get() = container.getExtensions(this)

    override fun register(extension: TExtension) {
        // Stored untyped in the container alongside other points' extensions.
        container.register(this as ExtensionPoint<Any>, extension as Any)
    }
}
