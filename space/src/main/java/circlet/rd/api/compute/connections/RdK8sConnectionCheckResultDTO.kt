package circlet.rd.api.compute.connections

/**
 * Result of a single connection check.
 *
 * @param success true if the check passed
 * @param checkName the name of the check
 * @param description details of the check result
 *
 */
data class RdK8sConnectionCheckResultDTO(val success: Boolean, val checkName: String, val description: String) {
  /**
   * Renders as "name pass=[true]: details", so a log line shows the outcome next to the check
   * name.
   */
  override fun toString() = "$checkName pass=[$success]: $description"
}
