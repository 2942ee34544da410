package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.AppInfo
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.AppsOrdering
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side implementation of Applications: each method builds a JSON request tree and sends it
 * through the service, wrapped by the decorator.
 */
private class ApplicationsProxy(private val __decorator: ApiDecorator) : Applications {
    /**
     * <p/>
     * @param {BatchInfo} batchInfo<br/>
     * @param {String?} name<br/>
     * @param {List<ProfileIdentifier>?} owner<br/>
     * @param {Boolean?} fromMarketplace<br/>
     * @param {Boolean?} addedByOtherUsers<br/>
     * @param {List<String>?} tags<br/>
     * @param {Boolean?} withArchived<br/>
     * @param {AppsOrdering?} ordering<br/>
     */
    override suspend fun getAppInfoPaged(batchInfo: BatchInfo, name: String?, owner: List<ProfileIdentifier>?,
                   fromMarketplace: Boolean?, addedByOtherUsers: Boolean?, tags: List<String>?,
                   withArchived: Boolean?, ordering: AppsOrdering?): Batch<AppInfo> {
        return __decorator.decorateApiCall {
            // JsonNodeFactory(false) keeps decimal values as parsed instead of normalizing them; a
            // fresh factory and root object are built per call, so requests share no state.
            val __jsonNodeFactory = JsonNodeFactory(false)
            val __root = __jsonNodeFactory.objectNode()
            val __pb = JsonBuilderContext(__root, __jsonNodeFactory, jsonTreeParser)
            batchInfo.let { __it ->
                val __v_batchInfo = __pb.putContext("batchInfo")
                val __node_batchInfo = __v_batchInfo.factory.objectNode()
                val __pb_batchInfo = JsonBuilderContext(__node_batchInfo, __v_batchInfo.factory,
                    __v_batchInfo.mapper)
                jsonify_BatchInfo(__it, __pb_batchInfo, get__service().registry)
                __v_batchInfo.nodeSetter(__node_batchInfo)
            }
            // Null optional filters are left out of the request entirely rather than sent as JSON
            // null.
            name?.let { __it -> __pb.put("name", __it) }
            // An empty owner list still sends an empty array, which differs from passing null,
            // where the key is absent.
            owner?.let { __it ->
                val __arr_owner = __pb.__factory.arrayNode()
                // The array is attached to the root before it is filled, so elements pushed below
                // appear in the request.
                __pb.__node.set("owner", __arr_owner)
                val i_owner = JsonArrayBuilderContext(__arr_owner, __pb.__factory, __pb.__mapper)
                __it.forEach { __it ->
                    i_owner.pushContext().let {
                        val __node_owner = it.factory.objectNode()
                        val __pb_owner = JsonBuilderContext(__node_owner, it.factory,
                            it.mapper)
                        jsonify_ProfileIdentifier(__it, __pb_owner, get__service().registry)
                        it.nodeSetter(__node_owner)
                    }
                }
            }
            fromMarketplace?.let { __pb.put("fromMarketplace", it) }
            addedByOtherUsers?.let { __pb.put("addedByOtherUsers", it) }
            // As with owner, an empty tags list sends [] while null omits the key.
            tags?.let { __it ->
                val __arr_tags = __pb.__factory.arrayNode()
                __pb.__node.set("tags", __arr_tags)
                val i_tags = JsonArrayBuilderContext(__arr_tags, __pb.__factory, __pb.__mapper)
                __it.forEach { __it -> i_tags.push(__it) }
            }
            withArchived?.let { __pb.put("withArchived", it) }
            ordering?.let { __it ->
                val __v_ordering = __pb.putContext("ordering")
                jsonify_AppsOrdering(__it, __v_ordering, get__service().registry)
            }
            val __data: JsonObject = JsonObjectWrapper(__root)
            // The method name string must match the server-side operation; the result closure
            // turns the response JSON into a Batch of AppInfo.
            get__service().makeCallNotNull("Applications", "getAppInfoPaged", __data, true) { __json, __registry ->
                ApplicationsProxyGetAppInfoPagedResultClosure1x1()(__json, __registry)
            }
        }
    }

    /**
     * <p/>
     * @param {ApplicationIdentifier} application<br/>
     */
    override suspend fun getAppSecret(application: ApplicationIdentifier): String {
        return __decorator.decorateApiCall {
            val __jsonNodeFactory = JsonNodeFactory(false)
            val __root = __jsonNodeFactory.objectNode()
            val __pb = JsonBuilderContext(__root, __jsonNodeFactory, jsonTreeParser)
            application.let { __it ->
                val __v_application = __pb.putContext("application")
                val __node_application = __v_application.factory.objectNode()
                val __pb_application = JsonBuilderContext(__node_application, __v_application.factory,
                    __v_application.mapper)
                jsonify_ApplicationIdentifier(__it, __pb_application, get__service().registry)
                __v_application.nodeSetter(__node_application)
            }
            val __data: JsonObject = JsonObjectWrapper(__root)
            // makeCallNotNull is used because getAppSecret returns a non-null String.
            get__service().makeCallNotNull("Applications", "getAppSecret", __data, true) { __json, __registry ->
                ApplicationsProxyGetAppSecretResultClosure1x1()(__json, __registry)
            }
        }
    }
}
