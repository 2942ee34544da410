package circlet.platform.api.permissions

/**
 * The code that names a right everywhere, e.g. "NsAdmin.View".
 */
data class UniqueRightCode(val code: String) {
    /**
     * Prints as the bare code, e.g. NsAdmin.View, not the data-class form.
     */
    override fun toString(): String = code
}
