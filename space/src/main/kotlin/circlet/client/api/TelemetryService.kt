package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.metrics.api.TelemetryEventsInput

/**
 * Takes the telemetry events that clients report.
 */
interface TelemetryService : Api {
    /**
     * A whole batch of events goes in one call; nothing comes back.
     */
    suspend fun report(events: TelemetryEventsInput)
}
