package runtime.reactive

/**
 * [XTrackable.live] as a call on the property: its value, a dependency of the computation that runs now.
 */
fun <T> Property<out T>.getLive(): T {
    // Records this property as read by the computation that runs now, before the value is
    // returned.
    CellTracker.trackAccess(this)
    return value
}
