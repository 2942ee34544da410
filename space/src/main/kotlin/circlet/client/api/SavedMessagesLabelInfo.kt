package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A label of the user's saved messages, as `SavedMessagesApi.labelsInfo` lists it.
 */
@ApiSerializable
class SavedMessagesLabelInfo
