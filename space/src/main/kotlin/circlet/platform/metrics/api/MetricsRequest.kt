package circlet.platform.metrics.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The metrics a client reports.
 */
@ApiSerializable
class MetricsRequest
