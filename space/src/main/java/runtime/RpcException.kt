/*
 * Turns a FailureInfo or ValidationResult into one readable error string. The first non-null error
 * field wins, in a fixed priority order, and the generic internal-error text is used only when
 * every field is null. The full and quick variants differ only in how validation errors are
 * rendered.
 */
package runtime

internal const val INTERNAL_SERVER_ERROR_MESSAGE = "An internal server error occurred. Please contact the server administrator or see server logs for details."

internal val FailureInfo.internalFailure: String? get() = INTERNAL_SERVER_ERROR_MESSAGE.takeIf {
    authenticationError == null
            && validationError == null
            && securityError == null
            && requestError == null
            && transportError == null
            && notFoundError == null
}



/**
 * The !! cannot throw: the chain reaches internalFailure only when all six fields are null, which
 * is exactly when it is non-null.
 */
fun FailureInfo.message() = authenticationError
        ?: securityError
        ?: validationError?.message()
        ?: requestError
        ?: transportError
        ?: notFoundError
        ?: internalFailure!!

fun ValidationResult.message(): String {
    return if (printAllErrors)
        // Each error goes on its own line, prefixed with its parameter name when there is one; an
        // empty array falls back to the generic text.
        errors.takeIf { it.isNotEmpty() }?.joinToString("\n") { it.messageQuick() } ?: "Validation error"
    else
        errors.firstOrNull()?.messageQuick() ?: "Validation error"
}

fun ValidationError.messageQuick() = parameter?.let { "Validation of parameter $it failed: $message" } ?: message

fun ValidationResult.messageQuick(): String {
    // Unlike message(), this ignores printAllErrors and the parameter name.
    return errors.firstOrNull()?.message ?: "Validation error"
}

fun FailureInfo.messageQuick() = authenticationError
        ?: securityError
        ?: validationError?.messageQuick()
        ?: requestError
        ?: transportError
        ?: notFoundError
        ?: internalFailure!!

/**
 * Получить сообщение ошибки из исключения
 */
val Throwable.failureMessage get() = if (this is RpcException) failure.message() else this.message ?: toString()
