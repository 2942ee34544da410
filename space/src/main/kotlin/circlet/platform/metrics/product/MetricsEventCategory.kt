package circlet.platform.metrics.product

/**
 * Whom an event is about: a user's action (the events of counter groups) or the application.
 */
enum class MetricsEventCategory {
    USER,
    /**
     * Events that are not a user's action.
     */
    APPLICATION
}
