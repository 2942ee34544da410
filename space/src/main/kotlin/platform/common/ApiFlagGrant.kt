package platform.common

/**
 * A data class, so two grants are equal when their flags are equal.
 */
data class ApiFlagGrant(override val feature: ApiFlag) : ApiFlagGrantBase
