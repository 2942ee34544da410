package circlet.client.api.apps

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A top-level page UI extension of an application, as the client keeps it; [uniqueCode] is unique among the
 * application's pages.
 */
@ApiSerializable
class TopLevelPageUiExtensionInternal(
    override val app: Ref<ES_App>,
    val uniqueCode: String
) : AppUiExtensionInternal()
