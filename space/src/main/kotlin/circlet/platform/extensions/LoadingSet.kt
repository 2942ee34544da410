package circlet.platform.extensions

/**
 * The extensions known so far, and whether the modules that register them are loaded.
 */
data class LoadingSet<T>(val extensions: Set<T>, private val loaded: Boolean) {
    /**
     * extensions may still be incomplete while this is false.
     */
    fun isLoaded(): Boolean = loaded
}
