package circlet.client.api

import runtime.routing.Location
import runtime.routing.LocationParameters
import runtime.routing.emptyLocationParameters

/**
 * A document's page; its parameters pick the shown document or body.
 */
class DocumentLocation(
    location: String,
    locationParameters: LocationParameters = emptyLocationParameters(),
    testId: String? = null
) : Location(location, locationParameters, testId)

/**
 * A list of documents that the user filters; [title] is the list's heading.
 */
class DocumentsWithFiltersLocation(location: String, val title: String) : Location(location)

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
