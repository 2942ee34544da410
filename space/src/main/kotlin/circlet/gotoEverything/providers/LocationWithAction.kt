package circlet.gotoEverything.providers

import runtime.routing.Location

/**
 * This location with an [action] (an action id) to run once it is open.
 */
fun Location.withAction(action: String): Location = withParameters(mapOf("action" to action))
