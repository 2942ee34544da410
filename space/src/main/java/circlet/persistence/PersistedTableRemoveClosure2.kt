/*
 * Applies an updater by removing each held id in list order.
 */
package circlet.persistence

internal class PersistedTableRemoveClosure2(
    private val ids: List<String>
) : suspend (PersistedTable<Any>.PersistedTableUpdater) -> Unit {
    override suspend fun invoke(updater: PersistedTable<Any>.PersistedTableUpdater) {
        ids.forEach { updater.remove(it) }
    }
}
