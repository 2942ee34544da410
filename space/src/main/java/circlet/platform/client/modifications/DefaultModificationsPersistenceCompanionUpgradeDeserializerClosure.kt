package circlet.platform.client.modifications

import runtime.json.JsonElement

// Reads a bare entry and marks it as not failed.
internal class DefaultModificationsPersistenceCompanionUpgradeDeserializerClosure<Mod : Any>(
    private val deserializer: suspend (JsonElement) -> Mod
) : suspend (JsonElement) -> PersistedModification<Mod> {
    override suspend fun invoke(element: JsonElement): PersistedModification<Mod> {
        // A bare element carries no failure flag, so it always loads as not failed.
        return PersistedModification(deserializer(element), false)
    }
}
