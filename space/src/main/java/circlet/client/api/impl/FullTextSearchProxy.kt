/*
 * Implements FullTextSearch on the client by turning each method's arguments into a JSON object
 * and sending it through ApiService under the "FullTextSearch" service, with the method name as
 * the call name. Every call body runs inside ApiDecorator.decorateApiCall. Each method hands its
 * response to its own parser closure. The two search methods first check a feature flag against
 * the service. Construction registers a version string with the service, and the methods share
 * only the service and the decorator.
 */
package circlet.client.api.impl

import circlet.client.api.EntityHit
import circlet.client.api.FullTextSearch
import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchExpression
import circlet.client.api.search.SearchScorer
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class FullTextSearchProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) : FullTextSearch {

    /**
     * Runs once when the proxy is built, so the version is registered with the service before any
     * call is made through this proxy.
     */
    init {
        __service.registerVersion("FullTextSearch", "9ac5cd63dc753b63f5f7e49d1628256821d90364")
    }

    /**
     * The payload holds two string fields. This method uses makeCall rather than makeCallNotNull,
     * which matches its nullable EntityHit return type.
     */
    override suspend fun hitById(entityKey: String, id: String): EntityHit? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("entityKey", entityKey)
                put("id", id)
            })

            __service.makeCall("FullTextSearch", "hitById", _payload, true, parser = FullTextSearchProxyHitByIdResultClosure1x1())
        }
    }

    override suspend fun quickSearchData(key: String, pattern: String, batchInfo: BatchInfo, expression: SearchExpression?, scorer: List<SearchScorer>?, allowEmptyQuery: Boolean): Batch<EntityHit> {
        return __decorator.decorateApiCall {
            // The QuickSearch flag is checked against the service before any payload is built or
            // sent.
            FullTextSearch.Flags.QuickSearch.check(__service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("key", key)
                put("pattern", pattern)
                // The batchInfo field is written on every call, because the parameter's type is
                // non-null.
                putValue("batchInfo") {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
                // An optional argument that is null is left out of the payload entirely rather
                // than written as a JSON null.
                if (expression != null) {
                    putValue("expression") {
                        value {
                            jsonify_SearchExpression(expression, this, __service.registry)
                        }
                    }
                }
                // Each scorer becomes one array element, in list order. An empty list still
                // produces an empty "scorer" array, while a null list leaves the key out.
                if (scorer != null) {
                    putArray("scorer") {
                        for (scorerItem in scorer) {
                            pushValue {
                                value {
                                    jsonify_SearchScorer(scorerItem, this, __service.registry)
                                }
                            }
                        }
                    }
                }
                put("allowEmptyQuery", allowEmptyQuery)
            })

            // makeCallNotNull with this parser returns the response as a Batch of EntityHit.
            __service.makeCallNotNull("FullTextSearch", "quickSearchData", _payload, true, parser = FullTextSearchProxyQuickSearchDataResultClosure1x1())
        }
    }

    /**
     * Builds the same payload as quickSearchData. It differs only in the flag it checks
     * (SearchCustomScorer), the remote method name and the parser.
     */
    override suspend fun searchData(key: String, pattern: String, batchInfo: BatchInfo, expression: SearchExpression?, scorer: List<SearchScorer>?, allowEmptyQuery: Boolean): Batch<EntityHit> {
        return __decorator.decorateApiCall {
            FullTextSearch.Flags.SearchCustomScorer.check(__service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("key", key)
                put("pattern", pattern)
                putValue("batchInfo") {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
                if (expression != null) {
                    putValue("expression") {
                        value {
                            jsonify_SearchExpression(expression, this, __service.registry)
                        }
                    }
                }
                if (scorer != null) {
                    putArray("scorer") {
                        for (scorerItem in scorer) {
                            pushValue {
                                value {
                                    jsonify_SearchScorer(scorerItem, this, __service.registry)
                                }
                            }
                        }
                    }
                }
                put("allowEmptyQuery", allowEmptyQuery)
            })

            __service.makeCallNotNull("FullTextSearch", "searchData", _payload, true, parser = FullTextSearchProxySearchDataResultClosure1x1())
        }
    }

    /**
     * Takes no arguments, so it sends an empty JSON object, and no flag check comes before the
     * call.
     */
    override suspend fun searchEntities(): Batch<SearchEntityModel> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            })

            __service.makeCallNotNull("FullTextSearch", "searchEntities", _payload, true, parser = FullTextSearchProxySearchEntitiesResultClosure1x1())
        }
    }
}
