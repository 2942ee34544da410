package circlet.platform.metrics.product.events

/**
 * The kinds of expected issue the mobile app reports. No folder names them, so none is declared here.
 */
enum class ExpectedIssueType
