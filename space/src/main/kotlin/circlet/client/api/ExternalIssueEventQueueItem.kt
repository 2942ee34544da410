package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * External issue event queue item, as the service sends it.
 */
@ApiSerializable
class ExternalIssueEventQueueItem
