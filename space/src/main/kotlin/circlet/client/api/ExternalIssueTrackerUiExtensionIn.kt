package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An external issue tracker UI extension that an application sets in a permission context.
 */
@ApiSerializable
class ExternalIssueTrackerUiExtensionIn
