/*
 * Builds the issues route as a Location and lazily exposes child locations for settings and
 * reports. It also holds string keys for filters, ordering, grouping and views.
 */
package circlet.client.api

import runtime.routing.Location

class IssuesLocation(
        location: String,
        testId: String?
) : Location(location, testId = testId) {
    /**
     * Built lazily, so the child location is created only on first access, from append(SETTINGS)
     * and with a fixed test id.
     */
    val settings by lazy { IssueSettingsLocation(append(SETTINGS), "issues-settings") }
    val reports by lazy { IssueReportLocation(append(REPORTS), "issues-reports") }

    companion object {
        const val ASSIGNEE = "assignee"
        const val CREATED_BY = "createdBy"

        const val CREATION_TIME_FROM = "creationTimeFrom"
        const val CREATION_TIME_TO = "creationTimeTo"

        const val STATUS = "status"

        const val DUE_DATE_FROM = "dueDateFrom"
        const val DUE_DATE_TO = "dueDateTo"

        const val TAG = "tag"
        const val SPRINT = "sprint"
        const val BOARD = "board"

        const val TEXT_SEARCH = "search"
        const val QUICK = "filter"
        const val IMPORT_TRANSACTION = "import-transaction"
        const val SUBSCRIBER = "subscriber"

        /**
         * These two also serve as the segments appended for the lazy settings and reports
         * locations above.
         */
        const val SETTINGS = "settings"
        const val REPORTS = "reports"

        const val ORDER = "order"
        const val GROUP = "group"

        const val VIEW = "view"
        const val EXPRESSION = "expression"
    }
}
