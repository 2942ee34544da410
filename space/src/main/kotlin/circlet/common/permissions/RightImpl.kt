package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode
import runtime.featureFlags.FeatureFlag

/**
 * A right with its code, shown names, group and flags. The rights are declared with the names of
 * several versions of this constructor (`unique`/`uniqueCode` for `code`, `title`/`label` for
 * `name`, `parent` for `group`, `contexts` for `flags`, `returns`/`rightImplies` for `implies`, `feature` (when a project
 * feature)/`productFeature`/`requires`/... for the project feature, `licenseFeature`/`availableIn`/... for the optional
 * feature); each reads as the one it stands for.
 */
abstract class RightImpl(
    type: RightType? = null,
    code: UniqueRightCode? = null,
    name: String? = null,
    description: String? = null,
    group: RightGroup? = null,
    flags: Set<RightFlags>? = null,
    val optional: Boolean = true,
    val dependencies: List<Right> = emptyList(),
    val applicableFeature: ProjectFeature? = null,
    licenseFeature: OptionalFeature? = null,
    shortName: String? = null,
    assignees: Set<RightFlags>? = null,
    requiredFlags: Set<RightFlags>? = null,
    val defaultRights: Set<RightFlags> = emptySet(),
    implies: List<Right> = emptyList(),
    featureFlag: ProjectFeature? = null,
    objectType: RightType? = null,
    unique: UniqueRightCode? = null,
    uniqueCode: UniqueRightCode? = null,
    title: String? = null,
    label: String? = null,
    longName: String? = null,
    subtitle: String? = null,
    parent: RightGroup? = null,
    systemFlags: Set<RightFlags>? = null,
    saneDefaults: Set<RightFlags>? = null,
    contexts: Set<RightFlags>? = null,
    returns: List<Right> = emptyList(),
    rightImplies: List<Right> = emptyList(),
    superRights: List<Right> = emptyList(),
    validateRights: List<Right> = emptyList(),
    feature: Any? = null,
    productFeature: ProjectFeature? = null,
    requires: ProjectFeature? = null,
    requiredFeature: ProjectFeature? = null,
    enabledFrom: ProjectFeature? = null,
    units: ProjectFeature? = null,
    marker: ProjectFeature? = null,
    license: OptionalFeature? = null,
    availableIn: OptionalFeature? = null,
    optionalFeature: OptionalFeature? = null,
    isFeatureOptional: OptionalFeature? = null,
    requiredOptionalFeature: OptionalFeature? = null,
    enabledOnlyIfSet: OptionalFeature? = null,
    val allowByDefault: Boolean = false,
    val isEnabledForGuests: Boolean = false,
    val defaultCurator: Boolean = false,
    val implicit: Boolean = false,
    val website: Boolean = false,
    val inheritable: Boolean = false,
    val sanitizerOverride: Boolean = false,
    val withItemsOfType: Boolean = false,
    val applyToRequiredRoles: Boolean = false
) : Right {
    // One of type and objectType must be given; with neither, !! throws a NullPointerException
    // while the object is built.
    val type: RightType = type ?: objectType!!
    // Likewise one of code, unique or uniqueCode is required; the first non-null one wins.
    final override val uniqueCode: UniqueRightCode = code ?: unique ?: uniqueCode!!
    val name: String = name ?: title ?: label ?: shortName ?: longName ?: ""
    override val description: String = description ?: subtitle ?: ""
    // group or parent is required, or !! throws.
    final override val group: RightGroup = group ?: parent!!
    final override val flags: Set<RightFlags> = flags ?: systemFlags ?: saneDefaults ?: contexts ?: emptySet()
    // Reads this.name and, below, this.flags, so these lines must stay after the properties they
    // fall back to.
    val shortName: String = shortName ?: this.name
    val assignees: Set<RightFlags> = assignees ?: this.flags
    val requiredFlags: Set<RightFlags> = requiredFlags ?: this.flags
    // The implied-right aliases are joined, not chosen between: implies [A] with rightImplies [B]
    // gives [A, B].
    val implies: List<Right> = implies + returns + rightImplies + superRights + validateRights
    override val rightType: RightType get() = type
    override val targetActionIsActive: Boolean get() = true
    // Dependencies come before implied rights; duplicates are kept.
    override val grantedRights: List<Right> get() = dependencies + implies
    @Suppress("OVERRIDE_DEPRECATION")
    override val rightTypeCode: String get() = type.code
    @Suppress("OVERRIDE_DEPRECATION")
    override val code: String get() = uniqueCode.code
    // Always null: the featureFlag parameter is a ProjectFeature that feeds projectFeature, not
    // this flag.
    override val featureFlag: FeatureFlag? get() = null
    override val title: String get() = name
    override val nameForExceptions: String get() = uniqueCode.code
    // The first non-null alias; feature counts only when it is a ProjectFeature.
    override val projectFeature: ProjectFeature? = applicableFeature ?: featureFlag ?: feature as? ProjectFeature ?: productFeature
        ?: requires ?: requiredFeature ?: enabledFrom ?: units ?: marker
    // feature counts here only when it is an OptionalFeature, so one feature argument fills at
    // most one of the two.
    override val optionalFeature: OptionalFeature? = licenseFeature ?: feature as? OptionalFeature ?: license ?: availableIn ?: optionalFeature
        ?: isFeatureOptional ?: requiredOptionalFeature ?: enabledOnlyIfSet

    override fun toString(): String = uniqueCode.code
}
