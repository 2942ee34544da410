package runtime.featureFlags

/**
 * The feature flags of code that runs with none turned on (the default of the message lists).
 */
object EmptyFeatureFlagsProvider : FeatureFlagsProvider
