package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode
import runtime.featureFlags.FeatureFlag

/**
 * A right with its code, shown names, group and flags.
 */
abstract class RightImpl(
    val type: RightType,
    code: UniqueRightCode,
    val name: String = "",
    val description: String = "",
    final override val group: RightGroup,
    final override val flags: Set<RightFlags> = emptySet(),
    val dependencies: List<Right> = emptyList(),
    val shortName: String = name,
    val assignees: Set<RightFlags> = flags,
    val requiredFlags: Set<RightFlags> = flags,
    val defaultRights: Set<RightFlags> = emptySet(),
    val optional: Boolean = true,
    val applicableFeature: ProjectFeature? = null,
    val implies: List<Right> = emptyList(),
    featureFlag: ProjectFeature? = null
) : Right {
    final override val uniqueCode: UniqueRightCode = code
    override val rightType: RightType get() = type
    override val targetActionIsActive: Boolean get() = true
    override val grantedRights: List<Right> get() = dependencies + implies
    @Suppress("OVERRIDE_DEPRECATION")
    override val rightTypeCode: String get() = type.code
    @Suppress("OVERRIDE_DEPRECATION")
    override val code: String get() = uniqueCode.code
    override val featureFlag: FeatureFlag? get() = null
    override val nameForExceptions: String get() = uniqueCode.code
    override val projectFeature: ProjectFeature? = applicableFeature ?: featureFlag
    override val optionalFeature: OptionalFeature? get() = null

    override fun toString(): String = uniqueCode.code
}
