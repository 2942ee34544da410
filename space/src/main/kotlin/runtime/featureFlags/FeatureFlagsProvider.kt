package runtime.featureFlags

/**
 * What tells the client's code which feature flags are on.
 */
interface FeatureFlagsProvider
