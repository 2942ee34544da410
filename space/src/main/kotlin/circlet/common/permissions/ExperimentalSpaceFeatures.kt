package circlet.common.permissions

/**
 * Features of the product that are still experimental; using them is an explicit choice.
 */
@RequiresOptIn
annotation class ExperimentalSpaceFeatures
