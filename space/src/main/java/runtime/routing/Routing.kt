package runtime.routing

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val routingLog = KLoggers.logger("runtime-js/Routing.kt")

const val NOTIFICATION_CONTAINER_DEFAULT_BOTTOM_PX = 16

const val NOTIFICATION_CONTAINER_DEFAULT_RIGHT_PX = 16

// region route descriptor
infix fun RouteDescriptor.isTheSame(other: RouteDescriptor?): Boolean = when {
    // A null other is never the same; otherwise only the runtime classes are compared, so
    // instances of one class with different property values still match.
    other == null -> false
    else -> this::class.java == other::class.java
}
// endregion
