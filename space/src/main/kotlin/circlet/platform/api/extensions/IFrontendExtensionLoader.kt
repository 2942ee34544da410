package circlet.platform.api.extensions

/**
 * Loads the client module that holds the deserializer of a class, when there are such modules.
 */
interface IFrontendExtensionLoader {
    /**
     * Takes the class by name, as NoDeserializerRegisteredException names it too.
     */
    suspend fun ensureModule(className: String)
}
