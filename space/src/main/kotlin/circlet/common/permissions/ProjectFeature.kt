package circlet.common.permissions

/**
 * A feature of a project that rights can depend on. Its [type] says whether it stands alone,
 * requires other features ([Dependent]) or is enabled only through the features that use it
 * ([Hidden]).
 */
enum class ProjectFeature(val type: ProjectFeatureType = Independent) {
    /**
     * Every feature here keeps the default type Independent; none is Dependent or Hidden.
     */
    ISSUES,
    DOCUMENTS,
    CODE_REVIEWS,
    PACKAGES,
    REPOSITORIES,
    BOARDS,
    DEPLOYMENTS,
    JOBS,
    DEV_ENVIRONMENTS
}

/**
 * Sealed, so a when over the three types needs no else branch.
 */
sealed class ProjectFeatureType

/** A feature that can be enabled on its own. */
object Independent : ProjectFeatureType()

/** A feature that needs the features it [requires]. */
class Dependent(val requires: List<ProjectFeature>) : ProjectFeatureType()

/** A feature not shown on its own: it is on while any feature that it is [usedBy] is on. */
class Hidden(val usedBy: List<ProjectFeature>) : ProjectFeatureType()
