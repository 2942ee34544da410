package circlet.platform.api.serialization

/**
 * Marks the types that travel between client and server (their parse_ and jsonify_ functions exist).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ApiSerializable
