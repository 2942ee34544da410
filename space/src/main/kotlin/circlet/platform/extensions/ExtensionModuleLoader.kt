package circlet.platform.extensions

/**
 * Loads the modules that register the extensions of an extension point. In this client every module is on the
 * class path and registers its extensions when its extension point is first used, so each one counts as loaded.
 */
object ExtensionModuleLoader {
    /**
     * There is nothing to load, so these return at once and isExtensionLoaded is always true.
     */
    suspend fun ensureExtension(id: String) {}

    suspend fun ensureSandboxExtension(id: String) {}

    fun isExtensionLoaded(id: String): Boolean = true
}
