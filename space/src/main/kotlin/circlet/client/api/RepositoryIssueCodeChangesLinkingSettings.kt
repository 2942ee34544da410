package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How the commits of a repository are linked to issues.
 */
@ApiSerializable
class RepositoryIssueCodeChangesLinkingSettings
