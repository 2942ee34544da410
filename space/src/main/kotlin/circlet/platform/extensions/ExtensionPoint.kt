package circlet.platform.extensions

/**
 * A named place that modules extend: each registered extension is one of its [extensions].
 */
interface ExtensionPoint<TExtension> {
    val id: String

    /**
     * A Set, so an extension equal to one already there counts once.
     */
    val extensions: Set<TExtension>

    fun register(extension: TExtension)
}
