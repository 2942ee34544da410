package circlet.client.api.apps

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A getting started UI extension of an application, as the client keeps it.
 */
@ApiSerializable
class GettingStartedUiExtensionInternal(override val app: Ref<ES_App>) : AppUiExtensionInternal()
