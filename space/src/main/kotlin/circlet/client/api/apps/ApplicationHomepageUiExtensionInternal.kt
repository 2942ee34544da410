package circlet.client.api.apps

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * An application homepage UI extension of an application, as the client keeps it.
 */
@ApiSerializable
class ApplicationHomepageUiExtensionInternal(override val app: Ref<ES_App>) : AppUiExtensionInternal()
