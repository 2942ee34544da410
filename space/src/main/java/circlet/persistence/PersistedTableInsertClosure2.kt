/*
 * Applies an updater by inserting each held element in list order.
 */
package circlet.persistence

internal class PersistedTableInsertClosure2(
    private val elements: List<Any>
) : suspend (PersistedTable<Any>.PersistedTableUpdater) -> Unit {
    override suspend fun invoke(updater: PersistedTable<Any>.PersistedTableUpdater) {
        elements.forEach { updater.insert(it) }
    }
}
