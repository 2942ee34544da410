package runtime

/**
 * The stack of the place where it is made, for diagnostics.
 */
class CallStack(val title: String) {
    private val trace: Array<StackTraceElement> = Throwable().stackTrace

    /**
     * Drops the top frame, CallStack's own constructor, so the trace starts at the code that made
     * it.
     */
    override fun toString(): String = title + trace.drop(1).joinToString("") { "\n\tat $it" }
}
