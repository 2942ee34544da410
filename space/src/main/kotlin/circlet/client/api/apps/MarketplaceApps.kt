package circlet.client.api.apps

import circlet.client.api.AppPreset
import circlet.platform.api.Api
import circlet.platform.api.Ref
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * The applications of the marketplace: browsing, reviews and installing.
 */
interface MarketplaceApps : Api {
    object Flags : ApiFlags("marketplace-apps") {
        /**
         * Flag 1 of the "marketplace-apps" set, paired with an on-premise release constant.
         */
        object AppCompatibilityStatus : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
    }

    /**
     * Nullable: callers must handle an id the marketplace does not know.
     */
    suspend fun getApp(marketplaceAppId: String): MarketplaceApp?
    suspend fun getAppSummaryBatch(query: String?, tags: List<String>, order: MarketplaceAppOrder, batchInfo: BatchInfo): Batch<MarketplaceAppSummary>
    suspend fun getAppTotalCount(): Int
    suspend fun getFeaturedApps(): List<MarketplaceAppSummary>
    /**
     * Comment and review ids are Ints, while app ids are Strings.
     */
    suspend fun getHighlightedCommentData(marketplaceAppId: String, highlightedCommentId: Int, batchSize: Int): HighlightedCommentData
    /**
     * Nullable result; the same optional state is what installApp takes.
     */
    suspend fun getInstallData(marketplaceAppId: String, state: String?): AppPreset?
    suspend fun getReviewData(marketplaceAppId: String): MarketplaceAppReviewData
    suspend fun getReviewReplies(reviewId: Int, batchInfo: BatchInfo): Batch<MarketplaceAppComment>
    suspend fun getReviews(marketplaceAppId: String, batchInfo: BatchInfo): Batch<MarketplaceAppComment>
    suspend fun getTags(query: String?, batchInfo: BatchInfo): Batch<MarketplaceAppTag>
    /**
     * Returns a reference to the new installed app; the name may be left null.
     */
    suspend fun installApp(marketplaceAppId: String, name: String?, state: String?): Ref<ES_App>
}

