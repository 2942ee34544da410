package runtime.stringUtils

/**
 * A person's name in its parts, as read from a written name or an email address.
 */
data class FullName(
    val salutation: String?,
    val firstName: String,
    val middle: String?,
    val lastName: String,
    val suffix: String?,
) {
    companion object {
        /**
         * Empty first and last names, with salutation, middle and suffix all null.
         */
        val EMPTY = FullName(null, "", null, "", null)
    }
}
