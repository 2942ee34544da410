/*
 * Suspends on the transform for its one item, then sinks the result.
 */
package runtime.reactive

internal class MapAsyncEmitter(
    private val sink: (Any?) -> Unit,
    private val f: suspend (Any?) -> Any?,
    private val item: Any?
) {
    suspend fun emit() {
        sink(f(item))
    }
}
