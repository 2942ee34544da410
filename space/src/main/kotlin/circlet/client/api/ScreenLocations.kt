package circlet.client.api

import runtime.routing.Location

/**
 * The settings of an issue board.
 */
class BoardSettingsLocation(location: String, testId: String?) : Location(location, testId = testId)

/**
 * The settings of the issues of a project.
 */
class IssueSettingsLocation(location: String, testId: String?) : Location(location, testId = testId)

/**
 * The reports of the issues of a project.
 */
class IssueReportLocation(location: String, testId: String?) : Location(location, testId = testId)

/**
 * The members of a team.
 */
class ManageTeamMembersLocation(location: String) : Location(location)

/**
 * The management page of a featured integration; [name] is the integration's name when one is chosen.
 */
class ManageFeatureIntegrationLocation(location: String, val name: String?) : Location(location)
