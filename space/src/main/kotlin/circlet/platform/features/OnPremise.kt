package circlet.platform.features

/**
 * Marks what only on-premises installations have.
 */
annotation class OnPremise
