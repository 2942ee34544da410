package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.GitBranchFilter
import circlet.client.api.GitBranchList
import circlet.client.api.ProjectKey
import circlet.client.api.RefsType
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import platform.common.ApiFlag
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * The null checks on non-null parameters guard values that may still arrive as null at runtime;
 * without this suppression each one is flagged as always true.
 */
@Suppress("SENSELESS_COMPARISON")
internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {

    override suspend fun getFilteredHeads(project: ProjectKey, repository: String, refTypes: Collection<RefsType>?, filter: String, batchInfo: BatchInfo): Batch<BranchInfo> {
        val result = __decorator.decorateApiCall {
            val flag: ApiFlag = CodeViewService.Flags.GetFilteredHeads
            // The flag check runs before the payload is built, so an unsupported call fails
            // without serializing anything; getHeads has no such check.
            flag.check(this@CodeViewServiceProxy.__service)
            val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, this@CodeViewServiceProxy.__service.registry)
                        }
                    }
                }
                put("repository", repository)
                // A null refTypes leaves the "refTypes" key out of the payload entirely, which
                // differs from sending an empty array.
                refTypes?.let { refTypes ->
                    "refTypes".putArray {
                        refTypes.forEach {
                            // Each ref type is written straight into the pushed element, while
                            // getHeads wraps each filter in an extra value block.
                            pushValue {
                                jsonify_RefsType(it, this, this@CodeViewServiceProxy.__service.registry)
                            }
                        }
                    }
                }
                put("filter", filter)
                "batchInfo".putValue {
                    value {
                        // When batchInfo is null the "batchInfo" key is still written, with an
                        // empty value block.
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, this@CodeViewServiceProxy.__service.registry)
                        }
                    }
                }
            })
            val service = this@CodeViewServiceProxy.__service
            // The name strings "CodeViewService" and "getFilteredHeads" select the remote method,
            // so they must match the service's registered names exactly.
            service.makeCallNotNull("CodeViewService", "getFilteredHeads", __payload, true, parser = CodeViewServiceProxyGetFilteredHeadsResultClosure1x1())
        }
        return result
    }

    override suspend fun getHeads(project: ProjectKey, repository: String, filters: List<GitBranchFilter>, skip: Int, limit: Int): List<GitBranchList> {
        val result = __decorator.decorateApiCall {
            val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, this@CodeViewServiceProxy.__service.registry)
                        }
                    }
                }
                put("repository", repository)
                "filters".putArray {
                    filters.forEach {
                        pushValue {
                            value {
                                jsonify_GitBranchFilter(it, this, this@CodeViewServiceProxy.__service.registry)
                            }
                        }
                    }
                }
                // skip and limit are sent exactly as given; nothing here checks them for negative
                // values.
                put("skip", skip)
                put("limit", limit)
            })
            val service = this@CodeViewServiceProxy.__service
            service.makeCallNotNull("CodeViewService", "getHeads", __payload, true, parser = CodeViewServiceProxyGetHeadsResultClosure1x1())
        }
        return result
    }

}
