package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A day of a billing report.
 */
@ApiSerializable
class BillingReportDay
