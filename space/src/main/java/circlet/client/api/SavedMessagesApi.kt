/*
 * Declares the HTTP API for saved messages, served under the "saved-messages" route, with a single
 * suspend call that returns saved-message labels one page at a time. The interface is marked
 * deprecated and hidden. The call is open only behind the internal HTTP API feature flag.
 */
package circlet.client.api

import circlet.common.permissions.InternalFeatureFlag
import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiFeatureFlag
import circlet.platform.api.annotations.Rest
import platform.common.IgnoreTrackingInApiFlagTest
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi("saved-messages")
@IgnoreTrackingInApiFlagTest
interface SavedMessagesApi : Api {
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @HttpApiDoc("Get saved messages labels")
    @Rest.Get("saved-messages-info-labels", displayName = "Get saved messages labels infos")
    @DefaultParameterValues(
        DefaultParameterValues.Param(
            "order",
            "UPDATED_DESC"
        ), DefaultParameterValues.Param("filter", "null")
    )
    /**
     * Returns the page chosen by batchInfo, or null.
     */
    suspend fun labelsInfo(
        batchInfo: BatchInfo,
        order: SavedMessagesLabelsOrder = SavedMessagesLabelsOrder.UPDATED_DESC,
        filter: String? = null,

        ): Batch<SavedMessagesLabelInfo>?
}
