package circlet.client.api.apps

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * An external issue tracker UI extension of an application, as the client keeps it.
 */
@ApiSerializable
class ExternalIssueTrackerUiExtensionInternal(override val app: Ref<ES_App>) : AppUiExtensionInternal()
