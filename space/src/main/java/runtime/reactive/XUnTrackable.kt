/*
 * A tracker whose live read simply returns value, with no tracking step.
 */
package runtime.reactive

open class XUnTrackable : XTrackable {
    override val <T> Property<out T>.live: T
        get() = value
}
