package runtime.logging

/**
 * The class and message of an error in a log event.
 */
data class ErrorInfo(val className: String, val message: String?)
