package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a principal that is an application: the application's record.
 */
@ApiSerializable
data class CApplicationPrincipalDetails(
    val app: Ref<ES_App>
) : CPrincipalDetails
