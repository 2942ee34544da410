/*
 * Marks each given modification as failed in the owner's store. An entry found under exactly one
 * key is rewritten in place; otherwise the entry goes under a fresh key. The key list is saved
 * once, after the loop.
 */
package circlet.platform.client.modifications

// Stores the given modifications as failed, reusing existing keys where possible.
internal class DefaultModificationsPersistenceFailClosure<Modification : Any>(
    private val mods: List<Modification>,
    private val owner: DefaultModificationsPersistence<Modification>
) : suspend () -> Unit {
    override suspend fun invoke() {
        for (mod in mods) {
            // Null on no match and also on several equal entries, so both cases take a fresh key.
            val key = owner.keys.singleOrNull { it.second.entry == mod }
            val entry = PersistedModification(mod, true)
            if (key != null) {
                owner.persistence.putJson(key.first.toString(), owner.serializer(entry))
                owner.keys[owner.keys.indexOf(key)] = key.copy(second = entry)
            }
            else {
                val newKey = owner.nextKey++
                owner.persistence.putJson(newKey.toString(), owner.serializer(entry))
                owner.keys.add(newKey to entry)
            }
        }
        owner.persistKeys()
    }
}
