/*
 * A predicate that accepts every Throwable it is given.
 */
package runtime.exceptions

object ExceptionsFindCauseClosure : (Throwable) -> Boolean {
    override fun invoke(it: Throwable) = true
}
