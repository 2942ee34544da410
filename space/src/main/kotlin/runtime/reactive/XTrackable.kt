package runtime.reactive

/**
 * A reactive context: reading a property through [live] or [getLive] makes it a dependency of the
 * computation that runs in this context.
 */
interface XTrackable {
    /**
     * An extension declared inside the interface, usable only with an XTrackable receiver in
     * scope.
     */
    val <T> Property<out T>.live: T
        get() {
            // Registers the dependency before reading, as the top-level getLive does.
            CellTracker.trackAccess(this)
            return value
        }

    /**
     * [live] as a call; its type parameters are bound so that it stands apart from [live]'s getter
     * on the JVM.
     */
    fun <T, P> getLive(property: P): T where P : Any, P : Property<T> = property.live

    /**
     * The value of a tracked function (such as a check of `PermissionsVm`), with the properties it reads
     * tracked by this tracker.
     */
    fun <T> getLive(function: (XTrackable) -> T): T = function(this)
}

fun <T> XTrackable.getLive(property: Property<out T>): T = getLive(property)
