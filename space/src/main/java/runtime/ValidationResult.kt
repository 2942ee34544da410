/*
 * Holds validation errors and whether all of them or only the first are reported.
 */
package runtime

data class ValidationResult(
    val errors: Array<out ValidationError>,
    val printAllErrors: Boolean = false
) {
    constructor(vararg errors: ValidationError) : this(errors, false)
}
