package circlet.client.api

/**
 * The id of an issue of the service or of an external issue tracker.
 */
sealed interface GenericIssueId
