package circlet.platform.metrics.product

/**
 * Builds an event of the [schema]: each column set is recorded as the column's conversion gives its value.
 */
class MetricsEventBuilder<T : MetricsEvent>(private val schema: T) {
    /**
     * Insertion ordered, so columns keep the order they were first set in; setting a column again
     * keeps its last value.
     */
    private val attributes = LinkedHashMap<String, Any>()

    fun <V : Any, C : Any> set(column: MetricsEvent.Column<V, C>, value: V) {
        attributes[column.name] = column.conversion(value)
    }

    fun event(timestamp: Long, body: T.(MetricsEventBuilder<T>) -> Unit): MetricsEventPayload {
        schema.body(this)
        // A copy, so later sets through this builder leave the payload unchanged.
        return MetricsEventPayload(schema, schema.name, attributes.toMap(), timestamp)
    }
}
