package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags

/**
 * The API flags of issues that several services share.
 */
object CommonIssueFlags : ApiFlags("common_issue") {
    object ExternalIssues : ApiFlag(1, CommonIssueFlags, null)
    object ExternalId : ApiFlag(2, CommonIssueFlags, null)
    /**
     * This is a distinct flag with number 3; each flag in this group has its own number.
     */
    object ExternalIssues2 : ApiFlag(3, CommonIssueFlags, null)
}
