package circlet.platform.metrics.api

import circlet.platform.api.ClientInfo
import circlet.platform.api.serialization.ApiSerializable

/**
 * The metrics a client reports: its events that have no schema.
 */
@ApiSerializable
class MetricsRequest(val clientInfo: ClientInfo, val events: List<MetricsEvent>)
