package circlet.platform.api.permissions

/**
 * A right that the platform checks.
 */
interface PlatformRight {
    val uniqueCode: UniqueRightCode
    val rightType: Any
    val group: Any
    val flags: Set<Any>
    val targetActionIsActive: Boolean
    /**
     * Rights this right grants as well, each a PlatformRight itself.
     */
    val grantedRights: List<PlatformRight>
    val nameForExceptions: String
}
