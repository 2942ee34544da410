package platform.common

/**
 * A member's availability as the user status menu sets it, recorded by its [title]; no folder names its states.
 */
enum class Availability(val title: String)
