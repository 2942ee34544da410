package circlet.client.api.apps

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A UI extension of an application: the client keeps one per extension the application declares, of a subtype
 * that tells where it shows.
 */
@ApiSerializable
abstract class AppUiExtensionInternal {
    /**
     * Every extension names the application it belongs to.
     */
    abstract val app: Ref<ES_App>
}
