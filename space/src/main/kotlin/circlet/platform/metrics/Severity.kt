package circlet.platform.metrics

/**
 * The severity a measured value carries; plain measurements use NONE.
 */
enum class Severity { NONE, INFO, WARN, ERROR }
