package circlet.platform.metrics.product

/**
 * The column of the project an event is about, by its id.
 */
fun MetricsEvent.projectId(): MetricsEvent.Column<MetricsEntityId, MetricsEntityId> = entityId("projectId", "Project ID")
