/*
 * Computes closures over the ProjectFeature dependency graph and picks hidden features based on
 * sets of enabled or disabled features.
 */
package circlet.common.permissions

/**
 * Starts from this feature and keeps adding every entry that requires a feature already in the
 * list, stopping after a round that adds nothing. If B requires A and C requires B, A yields [A,
 * B, C].
 */
fun ProjectFeature.withDependentFeatures(): List<ProjectFeature> {
    return generateSequence(listOf(this)) { result ->
        if (result.size > 1024) error("Too many features, possibly an infinite loop due to misconfiguration of ProjectFeature")
        ProjectFeature.entries
            .filter { it !in result && ((it.type as? Dependent)?.requires ?: emptyList()).any { f -> f in result } }
            .takeIf { it.isNotEmpty() }
            ?.let { result + it }
    }.last()
}

/**
 * Follows requirements in the other direction, so with the same graph C yields [C, B, A].
 */
fun ProjectFeature.withRequiredFeatures(): List<ProjectFeature> {
    return generateSequence(listOf(this)) { result ->
        if (result.size > 1024) error("Too many features, possibly an infinite loop due to misconfiguration of ProjectFeature")
        ProjectFeature.entries
            .filter { it !in result && result.any { f -> it in ((f.type as? Dependent)?.requires ?: emptyList()) } }
            .takeIf { it.isNotEmpty() }
            ?.let { result + it }
    }.last()
}

/**
 * A hidden feature is returned here if any feature in its usedBy list is enabled, but the next
 * function returns it only when all of those features are disabled.
 */
fun getEnabledHiddenFeatures(enabledFeatures: List<ProjectFeature>) =
    ProjectFeature.entries.filter { it.type is Hidden && enabledFeatures.any { f -> f in (it.type as Hidden).usedBy } }

fun getDisabledHiddenFeatures(disabledFeatures: List<ProjectFeature>) =
    ProjectFeature.entries.filter { it.type is Hidden && disabledFeatures.containsAll((it.type as Hidden).usedBy) }
