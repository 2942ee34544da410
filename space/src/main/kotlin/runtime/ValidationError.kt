package runtime

/**
 * parameter names the offending input; null when the error concerns no single one.
 */
data class ValidationError(val message: String, val parameter: String? = null)
