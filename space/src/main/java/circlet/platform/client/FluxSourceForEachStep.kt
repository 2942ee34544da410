/*
 * Passes each flux source item, unchanged, to the sink callback.
 */
package circlet.platform.client

private class FluxSourceForEachStep(
    private val sink: (FluxSourceItem<*, *>) -> Unit
) {
    suspend fun run(item: FluxSourceItem<*, *>) {
        sink(item)
    }
}
