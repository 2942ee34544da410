/*
 * Forwards every non-null value to the wrapped sink and drops null.
 */
package runtime.reactive

internal class FilterIsInstanceSink(private val sink: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        if (it is Any)
            sink(it)
    }
}
