/*
 * Serializable health check outcome, where Ok always carries a response code and body, while NotOk
 * may lack either one.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class HealthCheckResult {
  abstract val responseCode: Int?
  abstract val responseBody: String?
  data class Ok(override val responseCode: Int, override val responseBody: String) : HealthCheckResult()
  data class NotOk(override val responseCode: Int?, override val responseBody: String?) : HealthCheckResult()
}
