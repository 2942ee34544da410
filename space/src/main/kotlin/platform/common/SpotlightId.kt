package platform.common

import kotlin.reflect.KProperty

/**
 * The id of a tutorial's group of spotlights, built from the tutorial's name.
 */
fun gid(name: String): String = name

/**
 * A spot of the screen that a tutorial (the group [groupId]) points at, known by its [key] within the group; as a
 * property's delegate it gives itself.
 */
data class SpotlightId(val groupId: String, val key: String) {
    /**
     * Lets `val x by SpotlightId(group, key)` give the id itself; the property's name is not used.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): SpotlightId = this
}
