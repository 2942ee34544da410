package runtime.reactive

/**
 * Makes several changes as one: the reactive core hands each change on to its dependants as it is
 * made, so the changes are made in order and the action's result returned.
 */
fun <T> mutate(actionHandler: () -> T): T = actionHandler()
