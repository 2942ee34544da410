/*
 * Declares the Issue Comments right group under the Planning annotation;
 * EditPinnedIssueCommentsList places its right here.
 */
package circlet.common.permissions

import circlet.features.Planning

@Planning
object IssueComments : RightGroup("Issue Comments")
