package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to everything application data, as the service sends it: the application found.
 */
@ApiSerializable
class GoToEverythingApplicationData(val app: Ref<ES_App>)
