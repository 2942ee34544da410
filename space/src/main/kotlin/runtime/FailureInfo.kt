package runtime

/**
 * Why a remote call failed: the field of the failure's kind is set.
 */
data class FailureInfo(
    val authenticationError: String? = null,
    val securityError: String? = null,
    val validationResult: ValidationResult? = null,
    val requestError: String? = null,
    val transportError: String? = null,
    val notFoundError: String? = null
) {
    /**
     * Another name for validationResult; both read the same field.
     */
    val validationError: ValidationResult? get() = validationResult
}
