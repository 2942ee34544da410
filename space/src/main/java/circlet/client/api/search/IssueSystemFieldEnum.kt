/*
 * Lists the issue system fields with their display names, and resolves them either by constant
 * name or by the set of fields that a client's support flags allow.
 */
package circlet.client.api.search

import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.contains

enum class IssueSystemFieldEnum(val displayName: String) {
    PROJECT("Project"),
    ASSIGNEE("Assignee"),
    CREATED_BY("Created By"),
    STATUS("Status"),
    TAG("Tag"),
    CREATION_TIME("Creation Time"),
    DUE_DATE("Due Date"),
    TITLE("Summary"),
    DELETED("Deleted"),
    PARENT_ISSUES("Parent issues"),
    CHECKLISTS("Checklists"),
    BOARD("Board"),
    SUBSCRIBER("Subscriber"),
    IMPORT_TRANSACTION("Import Transaction");

    companion object {
        /**
         * Matches the exact constant name, not displayName, so "STATUS" gives STATUS while
         * "Status", null or unknown text gives null.
         */
        fun from(type: String?): IssueSystemFieldEnum? {
            return IssueSystemFieldEnum.entries.firstOrNull { it.name == type }
        }

        /**
         * @return a list of values filtered by current OpenSet<ClientSupportFlag>
         */
        fun values(clientSupportFlags: OpenSet<ClientSupportFlag>): List<IssueSystemFieldEnum> {
            return IssueSystemFieldEnum.entries.filter { systemField ->
                when (systemField) {
                    // These two fields share one flag, so without it both are dropped, while the
                    // kept fields stay in declaration order.
                    IMPORT_TRANSACTION, PARENT_ISSUES -> clientSupportFlags.contains(ClientSupportFlag.ImportTransactionChecklistAndParentIssueSystemFieldEnumValues)
                    CHECKLISTS -> clientSupportFlags.contains(ClientSupportFlag.ChecklistIssueSystemFieldEnumValues)
                    else -> true
                }
            }
        }
    }
}
