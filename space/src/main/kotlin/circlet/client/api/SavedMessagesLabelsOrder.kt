package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The order in which `SavedMessagesApi.labelsInfo` lists the labels.
 */
@ApiSerializable
enum class SavedMessagesLabelsOrder {
    /**
     * Most recently updated label first; this is the only order offered.
     */
    UPDATED_DESC
}
