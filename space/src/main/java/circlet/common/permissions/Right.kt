/*
 * Declares the contract each permission right implements on top of PlatformRight, narrowing the
 * inherited type, group, flags and granted rights to this package's own types and adding display
 * text, feature gating and propagation defaults; defaultsPropagation alone has a default body,
 * returning null.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.PlatformRight
import runtime.featureFlags.FeatureFlag

interface Right : PlatformRight {
    override val rightType: RightType
    override val group: RightGroup
    override val flags: Set<RightFlags>
    override val targetActionIsActive: Boolean
    override val grantedRights: List<Right>

    @Deprecated("Use uniqueCode and base interface")
    val rightTypeCode: String

    @Deprecated("Use uniqueCode", ReplaceWith("uniqueCode"))
    val code: String

    val featureFlag: FeatureFlag?

    val title: String
    val description: String

    override val nameForExceptions: String

    val projectFeature: ProjectFeature?
    val defaultsPropagation: RightPropagation?
        get() = null
    val optionalFeature: OptionalFeature?

    companion object {
        // Joins the two codes with a dot, so type code "GlobalRightType" with right code "X" gives
        // "GlobalRightType.X".
        fun calculateKey(rightTypeCode: String, rightCode: String): String = "$rightTypeCode.$rightCode"
    }
}
