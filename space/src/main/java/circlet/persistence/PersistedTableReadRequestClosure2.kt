/*
 * Runs the wrapped read and adds the number of returned elements to the table's elementsReturned
 * count.
 */
package circlet.persistence

internal class PersistedTableReadRequestClosure2<T>(
    private val read: suspend () -> List<T>,
    private val table: PersistedTable<*>
) : suspend () -> List<T> {
    override suspend fun invoke(): List<T> {
        return read().also {
            table.stats.elementsReturned += it.size
        }
    }
}
