package runtime.reactive

/**
 * A reactive context: reading a property through [live] or [getLive] makes it a dependency of the
 * computation that runs in this context.
 */
interface XTrackable {
    val <T> Property<out T>.live: T
        get() {
            CellTracker.trackAccess(this)
            return value
        }
}

fun <T> XTrackable.getLive(property: Property<out T>): T = property.live
