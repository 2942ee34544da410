package circlet.common.permissions

/**
 * A feature of a project that rights can depend on.
 */
enum class ProjectFeature {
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
