/*
 * Optional result: None means absent, Some wraps a value, possibly null.
 */
package platform.compute.container

sealed class Maybe<out T> {

    object None : Maybe<Nothing>()
    class Some<out T>(val value: T) : Maybe<T>()
}
