package runtime

/**
 * The text to show for a failure: its message, or the name of its kind when it has none.
 */
fun Throwable.getFailureMessage(): String =
    message?.takeIf { it.isNotBlank() } ?: (this::class.simpleName ?: "Unknown error")
