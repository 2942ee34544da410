package circlet.applications.extensions

/**
 * The key of the client's storage of the application UI extensions.
 */
object AppUiExtensionPersistenceKey
