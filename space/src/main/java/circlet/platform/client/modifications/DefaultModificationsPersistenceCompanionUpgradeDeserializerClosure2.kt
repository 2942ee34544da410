/*
 * Turns a stored JSON object into a persisted modification by passing its "entry" field to the
 * supplied deserializer and reading its "failed" flag.
 */
package circlet.platform.client.modifications

import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.getBoolean

// Reads an object holding the entry and its "failed" flag.
internal class DefaultModificationsPersistenceCompanionUpgradeDeserializerClosure2<Mod : Any>(
    private val deserializer: suspend (JsonElement) -> Mod
) : suspend (JsonElement) -> PersistedModification<Mod> {
    override suspend fun invoke(element: JsonElement): PersistedModification<Mod> {
        val obj = element.asObject()
        val data = deserializer(obj["entry"]!!)
        // A missing "failed" field counts as not failed.
        return PersistedModification(data, obj.getBoolean("failed") ?: false)
    }
}
