package circlet.rd.sidecar.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Commit identity with its author time; branch is null when unknown, as in the placeholder below.
 */
@ApiSerializable
public data class CommitData(
  val authorTime: KotlinXDateTime,
  val branch: String?,
  val commit: String
) {
  /**
   * unknown uses time zero, a null branch and "?" as the commit, so callers can compare against
   * it.
   */
  public companion object {
    // Placeholder for a commit that could not be determined
    public val unknown: CommitData = CommitData(aDateTime(0), null, "?")
  }
}
