package circlet.platform.metrics

/**
 * Fills one event of a metric: properties and measured values.
 */
abstract class EventBuilder {
    /**
     * Properties describe the event; count, gauge and histogram record measured values, each with
     * a severity.
     */
    abstract fun prop(key: String, value: Any)

    abstract fun count(key: String, increment: Long, severity: Severity)

    abstract fun gauge(key: String, value: Long, severity: Severity)

    abstract fun histogram(key: String, value: Long, severity: Severity, buckets: DoubleArray? = null)
}
