package circlet.client.api

import circlet.platform.api.ATimeZone
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDateTime
import runtime.batch.BatchInfo

/**
 * The change history of a document, and restoring an earlier state.
 */
interface DocumentHistoryService : Api {
    /**
     * Returns one page of change groups as batchInfo asks; clientTimezone may be null.
     */
    suspend fun getChangeGroups(documentId: String, batchInfo: BatchInfo, clientTimezone: ATimeZone?): DocumentChangeGroupsBatch
    suspend fun restore2(documentId: String, date: KotlinXDateTime, contentRestoreDetails: DocumentContentRestoreDetails)
}

