package circlet.common.permissions

/**
 * How the default grants of a right carry over to existing roles.
 */
sealed class RightPropagation {
    data class Versioned(val version: String) : RightPropagation()

    /**
     * The right's default grants are not carried over to existing roles.
     */
    object Ignore : RightPropagation()
}
