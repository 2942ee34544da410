/*
 * Holds one code review or merge request and derives its id key, small icon and a status tag
 * paired with a style kind.
 */
package circlet.m2.contacts2

import circlet.client.api.ProjectKey
import circlet.ui.CircletFontIconTypeface
import platform.client.ui.FontIcon

internal class RichCodeReviewInfo(
  val reviewState: String,
  val name: String,
  val projectKey: ProjectKey,
  val isMergeRequest: Boolean,
  val reviewNumber: Int,
  val role: String?,
  val reviewerState: String?,
  val targetMergeRequestBranchHead: String?,
  val theirTurn: Boolean?,
  val isMerged: Boolean?) {

  /**
   * The same reviewNumber becomes a merge request id or a review id, depending on isMergeRequest.
   */
  val reviewKey = if (isMergeRequest) projectKey.toMergeRequestId(reviewNumber) else projectKey.toReviewId(reviewNumber)
  val icon: FontIcon = if (isMergeRequest) CircletFontIconTypeface.MERGE_REQUEST_SMALL else CircletFontIconTypeface.CODE_REVIEW_SMALL
  // tag text paired with the tag kind used to style it
  val tagToTagKind = if (isMerged == true){
    "Merged" to "Success"
  } else {
    // isMerged true overrides any state. Otherwise the state is matched case-insensitively, and
    // unknown states fall back to "Open"/"Normal".
    when (reviewState.lowercase()) {
      "closed" -> "Closed" to "Inactive"
      "opened" -> {
        // Branches are checked in order, so an accepted reviewer state beats role and turn. A null
        // theirTurn or role falls to "Open". For example, role "Reviewer" with theirTurn true
        // gives "Needs my review"/"Starred".
        when {
          reviewerState?.lowercase() == "accepted" -> "Accepted" to "Success"
          theirTurn == true && role?.lowercase() == "author" -> "Needs my attention" to "Starred"
          theirTurn == false && role?.lowercase() == "author" -> "Waiting for review" to "Inactive"
          theirTurn == true && role?.lowercase() == "reviewer" -> "Needs my review" to "Starred"
          theirTurn == false && role?.lowercase() == "reviewer" -> "Waiting for updates" to "Inactive"
          else -> "Open" to "Normal"
        }
      }
      "merging" -> "Merging" to "Success"
      "deleted" -> "Deleted" to "Deleted"
      else -> "Open" to "Normal"
    }
  }
}
