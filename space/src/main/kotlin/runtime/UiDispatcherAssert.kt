package runtime

/**
 * Marks code that runs on the ui context; the runtime does not check it.
 */
fun assertUIDispatcher() = Unit
