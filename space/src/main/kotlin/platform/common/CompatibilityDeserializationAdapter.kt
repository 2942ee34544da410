package platform.common

import kotlin.reflect.KClass

/**
 * Keeps older JSON of the service readable: once [initialize]d, it gives the names by which older payloads call a
 * class ([httpApiAliases]) and the class to read where a payload names a subtype that is not known
 * ([fallbackSubTypes], from a base class to its fallback).
 */
interface CompatibilityDeserializationAdapter {
    /**
     * Call this before reading httpApiAliases or fallbackSubTypes.
     */
    fun initialize()

    val httpApiAliases: Map<String, KClass<*>>

    val fallbackSubTypes: Map<KClass<*>, KClass<*>>
}
