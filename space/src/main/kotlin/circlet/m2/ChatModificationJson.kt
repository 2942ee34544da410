package circlet.m2

import circlet.client.api.ChatModification
import circlet.platform.api.CallContextImpl
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.jsonObjectNode

/**
 * A chat modification as stored in the modification queue: its JSON, written by [registry] under
 * its class name.
 */
fun serialize(modification: ChatModification, registry: ExtendableSerializationRegistry): JsonElement =
    jsonObjectNode { registry.serialize(modification, modification::class, this) }

/**
 * A stored chat modification read back through [registry], its references resolved by [resolver].
 */
suspend fun deserialize(json: JsonElement, registry: ExtendableSerializationRegistry, resolver: RefResolver): ChatModification =
    registry.deserialize(json.asObject(), CallContextImpl(registry, resolver))
