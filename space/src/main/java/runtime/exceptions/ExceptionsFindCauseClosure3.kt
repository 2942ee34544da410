/*
 * Maps a throwable to itself, returning the input unchanged.
 */
package runtime.exceptions

object ExceptionsFindCauseClosure3 : (Throwable) -> Throwable? {
    override fun invoke(it: Throwable) = it
}
