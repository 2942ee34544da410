package circlet.platform.client

import runtime.batch.Batch

/**
 * What a paged list knows after a page came: the [batch] as the server sent it, the items of it that are added
 * ([dataToAdd]), how many items the list holds with them ([totalCount]) and how many were asked for ([batchSize]).
 */
data class BatchPaginationSnapshot<T>(
    val batch: Batch<T>,
    val dataToAdd: List<T>,
    val totalCount: Int,
    val batchSize: Int
) {
    /**
     * Whether another page should be asked for.
     */
    fun hasMorePages(): Boolean = circlet.platform.client.hasMorePages(this)
}
