package circlet.client.api.td

import circlet.platform.metrics.product.MetricsEvent

/**
 * The team that an event of the teams' group is about.
 */
fun teamId(event: MetricsEvent): MetricsEvent.Column<Long, Long> = event.long("teamId", "Team ID", identity = true)

/**
 * The profile that an event of the profiles' group is about.
 */
fun profileId(event: MetricsEvent): MetricsEvent.Column<Long, Long> = event.long("profileId", "Profile ID", identity = true)
