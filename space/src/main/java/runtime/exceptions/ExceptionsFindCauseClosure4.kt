/*
 * Returns the cause of the given throwable, or null if none.
 */
package runtime.exceptions

object ExceptionsFindCauseClosure4 : (Throwable) -> Throwable? {
    override fun invoke(it: Throwable) = it.cause
}
