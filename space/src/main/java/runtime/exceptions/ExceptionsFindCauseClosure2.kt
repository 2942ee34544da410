/*
 * Maps a throwable to its cause, or to null if it has none.
 */
package runtime.exceptions

object ExceptionsFindCauseClosure2 : (Throwable) -> Throwable? {
    override fun invoke(it: Throwable) = it.cause
}
