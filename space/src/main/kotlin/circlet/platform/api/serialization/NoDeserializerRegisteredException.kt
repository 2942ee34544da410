package circlet.platform.api.serialization

/**
 * An IllegalStateException whose message names the class that has no deserializer.
 */
class NoDeserializerRegisteredException(className: String) : IllegalStateException("No deserializer registered for class $className")
