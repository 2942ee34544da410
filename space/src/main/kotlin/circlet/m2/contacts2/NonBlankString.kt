package circlet.m2.contacts2

/**
 * A string that is known not to be blank.
 */
data class NonBlankString private constructor(val content: String) {
    /**
     * The constructor is private, so nonBlank is the only way to make one.
     */
    companion object {
        /**
         * Null for a null or blank string.
         */
        fun nonBlank(value: String?): NonBlankString? = value?.takeIf { it.isNotBlank() }?.let(::NonBlankString)
    }
}
