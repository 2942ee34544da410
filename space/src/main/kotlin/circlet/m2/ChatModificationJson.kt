package circlet.m2

import circlet.client.api.ChatModification
import circlet.client.api.impl.jsonify_ChatModification
import circlet.platform.api.CallContextImpl
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.jsonObjectNode

/**
 * A chat modification as stored in the modification queue: its JSON, its class name and the fields
 * written by [registry]'s writer of that class.
 */
fun serialize(modification: ChatModification, registry: ExtendableSerializationRegistry): JsonElement =
    jsonObjectNode { jsonify_ChatModification(modification, this, registry) }

/**
 * A stored chat modification read back through [registry], its references resolved by [resolver].
 */
suspend fun deserialize(json: JsonElement, registry: ExtendableSerializationRegistry, resolver: RefResolver): ChatModification =
    registry.deserialize(json.asObject(), CallContextImpl(registry, resolver))
