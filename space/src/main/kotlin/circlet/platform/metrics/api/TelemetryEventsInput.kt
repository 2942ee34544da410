package circlet.platform.metrics.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The telemetry events a client reports.
 */
@ApiSerializable
class TelemetryEventsInput
