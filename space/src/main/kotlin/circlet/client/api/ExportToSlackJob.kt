package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A job exporting channels to Slack.
 */
@ApiSerializable
class ExportToSlackJob
