/*
 * Adapts a three-argument suspend deserializer into a two-argument suspend function by fixing the
 * name captured at construction.
 */
package circlet.platform.api.serialization

import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Passes the registered name along to the deserializer
internal class ExtendableSerializationRegistryRegisterAllClosure1x1(
    private val deserializer: suspend (JsonElement, String, CallContext) -> Any?,
    private val name: String
) : suspend (JsonElement, CallContext) -> Any? {
    /**
     * The stored name goes in as the middle argument, and the deserializer's result comes back
     * unchanged.
     */
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        deserializer(element, name, context)
}
