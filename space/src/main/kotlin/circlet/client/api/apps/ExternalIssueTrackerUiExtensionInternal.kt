package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * An external issue tracker UI extension of an application, as the client keeps it.
 */
@ApiSerializable
class ExternalIssueTrackerUiExtensionInternal : AppUiExtensionInternal()
