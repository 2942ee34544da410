package runtime.featureFlags

/**
 * How far a feature flag's feature has come.
 */
enum class FeatureFlagStatus {
    WIP,
    /**
     * The status that [isInternal] checks for.
     */
    INTERNAL,
    EXPERIMENTAL
}
