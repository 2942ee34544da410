@file:JvmName("ExtendableSerializationRegistryKt")

package circlet.platform.api.serialization

import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.catchWarning

import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.forEach

/**
 * This logger is separate from the log parameter the functions below take.
 */
internal val log = KLoggers.logger(ExtendableSerializationRegistry::class)

// Elements that fail to map are logged as warnings and skipped
suspend fun <T> JsonArray.mapCatchWarning(
    log: KLogger,
    mappingFunction: suspend (JsonElement) -> T
): List<T> {
    val result = mutableListOf<T>()
    // A failing element is logged and skipped, so the result can be shorter than the array; order
    // of the rest is kept.
    forEach { element ->
        log.catchWarning({ "Failed to deserialize list element" }) {
            result.add(mappingFunction(element))
        }
    }
    return result
}

// Like mapCatchWarning, but null results are dropped
suspend fun <T : Any> JsonArray.mapNotNullCatchWarning(
    log: KLogger,
    mappingFunction: suspend (JsonElement) -> T?
): List<T> {
    val result = mutableListOf<T>()
    forEach { element ->
        log.catchWarning({ "Failed to deserialize list element" }) {
            // A null result is dropped silently, without a warning, unlike a thrown failure.
            mappingFunction(element)?.let { result.add(it) }
        }
    }
    return result
}
