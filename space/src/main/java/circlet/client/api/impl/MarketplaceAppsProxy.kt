/*
 * Implements the MarketplaceApps interface on the client by turning each suspend method into a
 * remote call on an ApiService. Every method builds a JSON object from its arguments and passes it
 * to the service together with the group name "MarketplaceApps", its own method name and a parser
 * closure made for that method. Each call runs inside the ApiDecorator's decorateApiCall block.
 * The constructor registers a version string for the same group before any method can run.
 */
package circlet.client.api.impl

import circlet.client.api.AppPreset
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.HighlightedCommentData
import circlet.client.api.apps.MarketplaceApp
import circlet.client.api.apps.MarketplaceAppComment
import circlet.client.api.apps.MarketplaceAppOrder
import circlet.client.api.apps.MarketplaceAppReviewData
import circlet.client.api.apps.MarketplaceAppSummary
import circlet.client.api.apps.MarketplaceAppTag
import circlet.client.api.apps.MarketplaceApps
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// region clientImpl

internal class MarketplaceAppsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : MarketplaceApps {

    init {
        // Runs once per instance, at construction, so the version is registered on the shared
        // service before this proxy makes its first call.
        __service.registerVersion("MarketplaceApps", """fd1d4f373fef80498107d61bbe633a349d827640""")
    }

    override suspend fun getApp(marketplaceAppId: String): MarketplaceApp? = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("marketplaceAppId", marketplaceAppId)
        })
        // Uses makeCall rather than makeCallNotNull because the declared result is nullable, so a
        // missing app can come back as null.
        __service.makeCall("MarketplaceApps", "getApp", __payload, true,
            parser = MarketplaceAppsProxyGetAppResultClosure1x1())
    }

    /**
     * Sends four fields: an optional free-text query, a tag list, an order and paging info. The
     * result is a Batch of summaries read by its own parser.
     */
    override suspend fun getAppSummaryBatch(
            query: String?,
            tags: List<String>,
            order: MarketplaceAppOrder,
            batchInfo: BatchInfo
    ): Batch<MarketplaceAppSummary> = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            // A null query leaves the "query" key out of the payload instead of writing a JSON
            // null; getTags, getInstallData and installApp treat their nullable strings the same
            // way.
            query?.let { put("query", it) }
            "tags".putArray {
                // Tags are pushed in list order. An empty list still sends an empty "tags" array
                // rather than dropping the key.
                for (item in tags) {
                    push(item)
                }
            }
            "order".putValue {
                // The order enum is written by jsonify_MarketplaceAppOrder, which gets the service
                // registry along with the value node it fills.
                if (order != null) jsonify_MarketplaceAppOrder(order, this, __service.registry)
            }
            "batchInfo".putValue {
                // The paging info is wrapped in an extra value block before jsonify_BatchInfo
                // fills it; getReviewReplies, getReviews and getTags follow the same pattern.
                value {
                    if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, __service.registry)
                }
            }
        })
        __service.makeCallNotNull("MarketplaceApps", "getAppSummaryBatch", __payload, true,
            parser = MarketplaceAppsProxyGetAppSummaryBatchResultClosure1x1())
    }

    override suspend fun getAppTotalCount(): Int = __decorator.decorateApiCall {
        // Takes no arguments, so an empty JSON object is sent as the payload.
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
        })
        __service.makeCallNotNull("MarketplaceApps", "getAppTotalCount", __payload, true,
            parser = MarketplaceAppsProxyGetAppTotalCountResultClosure1x1())
    }

    override suspend fun getFeaturedApps(): List<MarketplaceAppSummary> = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
        })
        __service.makeCallNotNull("MarketplaceApps", "getFeaturedApps", __payload, true,
            parser = MarketplaceAppsProxyGetFeaturedAppsResultClosure1x1())
    }

    override suspend fun getHighlightedCommentData(
            marketplaceAppId: String,
            highlightedCommentId: Int,
            batchSize: Int
    ): HighlightedCommentData = __decorator.decorateApiCall {
        // All three arguments are non-null, so each is always written, including the batch size
        // for the data around the highlighted comment.
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("marketplaceAppId", marketplaceAppId)
            put("highlightedCommentId", highlightedCommentId)
            put("batchSize", batchSize)
        })
        __service.makeCallNotNull("MarketplaceApps", "getHighlightedCommentData", __payload, true,
            parser = MarketplaceAppsProxyGetHighlightedCommentDataResultClosure1x1())
    }

    /**
     * A null state is left out of the payload, and the result goes through makeCall because the
     * method may return no AppPreset.
     */
    override suspend fun getInstallData(marketplaceAppId: String, state: String?): AppPreset? = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("marketplaceAppId", marketplaceAppId)
            state?.let { put("state", it) }
        })
        __service.makeCall("MarketplaceApps", "getInstallData", __payload, true,
            parser = MarketplaceAppsProxyGetInstallDataResultClosure1x1())
    }

    override suspend fun getReviewData(marketplaceAppId: String): MarketplaceAppReviewData = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("marketplaceAppId", marketplaceAppId)
        })
        __service.makeCallNotNull("MarketplaceApps", "getReviewData", __payload, true,
            parser = MarketplaceAppsProxyGetReviewDataResultClosure1x1())
    }

    /**
     * Pages through the replies to one review, keyed by its integer id rather than by an app id.
     */
    override suspend fun getReviewReplies(reviewId: Int, batchInfo: BatchInfo): Batch<MarketplaceAppComment> = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("reviewId", reviewId)
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, __service.registry)
                }
            }
        })
        __service.makeCallNotNull("MarketplaceApps", "getReviewReplies", __payload, true,
            parser = MarketplaceAppsProxyGetReviewRepliesResultClosure1x1())
    }

    /**
     * Pages through the reviews of one app; the batch parameters have the same layout as in
     * getReviewReplies.
     */
    override suspend fun getReviews(marketplaceAppId: String, batchInfo: BatchInfo): Batch<MarketplaceAppComment> = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("marketplaceAppId", marketplaceAppId)
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, __service.registry)
                }
            }
        })
        __service.makeCallNotNull("MarketplaceApps", "getReviews", __payload, true,
            parser = MarketplaceAppsProxyGetReviewsResultClosure1x1())
    }

    /**
     * Looks up tags by an optional query, with paging. Leaving out the query sends only
     * "batchInfo".
     */
    override suspend fun getTags(query: String?, batchInfo: BatchInfo): Batch<MarketplaceAppTag> = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            query?.let { put("query", it) }
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, __service.registry)
                }
            }
        })
        __service.makeCallNotNull("MarketplaceApps", "getTags", __payload, true,
            parser = MarketplaceAppsProxyGetTagsResultClosure1x1())
    }

    /**
     * Sends the app id with an optional name and an optional state, and expects a non-null
     * reference to the installed app.
     */
    override suspend fun installApp(
            marketplaceAppId: String,
            name: String?,
            state: String?
    ): Ref<ES_App> = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("marketplaceAppId", marketplaceAppId)
            name?.let { put("name", it) }
            state?.let { put("state", it) }
        })
        __service.makeCallNotNull("MarketplaceApps", "installApp", __payload, true,
            parser = MarketplaceAppsProxyInstallAppResultClosure1x1())
    }
}

// endregion clientImpl
