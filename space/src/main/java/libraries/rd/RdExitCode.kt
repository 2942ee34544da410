/*
 * Pairs each exit outcome with its numeric process exit code.
 */
package libraries.rd

enum class RdExitCode(val code: Int) {
    Hibernate(0),
    RequestDelete(123)
}
