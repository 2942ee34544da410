/*
 * Registers issue statuses as a platform arena under the prefix issue-status.
 */
package circlet.client.api

import circlet.platform.api.Arena

object IssueStatusArena : Arena<IssueStatus> {
    override val prefix = "issue-status"
    override val single: Boolean = true
}
