/*
 * Returns the given throwable itself as the mapped result.
 */
package runtime.exceptions

object ExceptionsFindCauseClosure5 : (Throwable) -> Throwable? {
    override fun invoke(it: Throwable) = it
}
