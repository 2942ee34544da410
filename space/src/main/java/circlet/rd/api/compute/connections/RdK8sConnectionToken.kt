package circlet.rd.api.compute.connections

/**
 * Token for a K8s connection. The token value is hidden from [toString].
 *
 */
data class RdK8sConnectionToken(val token: String) {
  /**
   * Overrides the data-class default so logs and exceptions never print the token value.
   */
  override fun toString(): String = "K8sConnectionToken[token=***]"
}
