/*
 * Deletes the stored entries for the given modifications and drops their keys, or wipes the whole
 * store and key list when any modification matches no key or several keys.
 */
package circlet.platform.client.modifications

// Removes the given modifications; clears everything if any of them can't be matched to a single key.
internal class DefaultModificationsPersistenceRemoveClosure<Modification : Any>(
    private val old: List<Modification>,
    private val owner: DefaultModificationsPersistence<Modification>
) : suspend () -> Unit {
    override suspend fun invoke() {
        val matched = old.map { modification -> owner.keys.singleOrNull { it.second.entry == modification } }
        if (matched.contains(null)) {
            log.warn { "failed to match single modification when removing a specified one, clearing persistence" }
            owner.keys.clear()
            owner.persistence.clear()
        }
        else {
            matched.forEach {
                // Store keys are the integer keys written as strings.
                owner.persistence.delete(it!!.first.toString())
            }
            @Suppress("UNCHECKED_CAST")
            (owner.keys as MutableCollection<Pair<Int, PersistedModification<Modification>>?>).removeAll(matched)
            owner.persistKeys()
        }
    }
}
