package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.AppsOrdering
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Each call builds its JSON payload and sends it through the API service,
// wrapped by the API decorator.
@Suppress("FunctionName", "ClassName", "RedundantVisibilityModifier", "unused")
internal class ApplicationsProxy(
    private val __decorator: ApiDecorator
) : Applications {

    public override suspend fun getAppsPaged(
        batchInfo: BatchInfo,
        name: String?,
        owner: List<ProfileIdentifier>?,
        withArchived: Boolean?,
        withManaged: Boolean?,
        ordering: AppsOrdering?
    ): Batch<Ref<ES_App>> = __decorator.decorateApiCall {
        // JsonNodeFactory(false) keeps decimals as doubles rather than exact BigDecimal values.
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __jsonBuilder = JsonBuilderContext(__node, __factory, jsonTreeParser)

        run {
            val _delegate = __jsonBuilder.putContext("batchInfo")

            val _obj = _delegate.factory.objectNode()
            val _objBuilder = JsonBuilderContext(_obj, _delegate.factory, _delegate.mapper)
            // batchInfo is non-null here, so the object is always built; "batchInfo" is always
            // present, as an object.
            if (batchInfo != null) {
                jsonify_BatchInfo(batchInfo, _objBuilder, __service.registry)
            }
            _delegate.nodeSetter(_obj)
        }

        if (name != null) {
            __jsonBuilder.put("name", name)
        }

        // An empty owner list still sends "owner" as an empty array, which differs from passing
        // null, where the key is omitted.
        if (owner != null) {
            val __array = __jsonBuilder.__factory.arrayNode()
            __jsonBuilder.__node.set<JsonNode>("owner", __array)
            val __arrayCtx = JsonArrayBuilderContext(__array, __jsonBuilder.__factory, __jsonBuilder.__mapper)
            // Elements are pushed in list order, so the array keeps the caller's owner order.
            for (element in owner) {
                val _delegate = __arrayCtx.pushContext()
                val __obj = _delegate.factory.objectNode()
                val __objBuilder = JsonBuilderContext(__obj, _delegate.factory, _delegate.mapper)
                jsonify_ProfileIdentifier(element, __objBuilder, __service.registry)
                _delegate.nodeSetter(__obj)
            }
        }

        if (withArchived != null) {
            __jsonBuilder.put("withArchived", withArchived)
        }

        if (withManaged != null) {
            __jsonBuilder.put("withManaged", withManaged)
        }

        if (ordering != null) {
            // ordering is written straight into the "ordering" slot, not into a fresh object node
            // as batchInfo is.
            val _delegate = __jsonBuilder.putContext("ordering")

            jsonify_AppsOrdering(ordering, _delegate, __service.registry)
        }

        // Optional arguments that are null are left out of the payload entirely rather than sent
        // as JSON null, so the server sees them as absent.
        __service.makeCallNotNull("Applications", "getAppsPaged", JsonObjectWrapper(__node), true, null, ApplicationsProxyGetAppsPagedResultClosure1x1())

    }

    public override suspend fun getAppsWithConnectionProblems(
        
    ): List<Ref<ES_AppMetadata>> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __jsonBuilder = JsonBuilderContext(__node, __factory, jsonTreeParser)


        // No arguments, so the request body is always an empty JSON object.
        __service.makeCallNotNull("Applications", "getAppsWithConnectionProblems", JsonObjectWrapper(__node), true, null, ApplicationsProxyGetAppsWithConnectionProblemsResultClosure1x1())

    }

    public override suspend fun getBearerToken(
        application: ApplicationIdentifier
    ): String? = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __jsonBuilder = JsonBuilderContext(__node, __factory, jsonTreeParser)

        run {
            val _delegate = __jsonBuilder.putContext("application")

            val _obj = _delegate.factory.objectNode()
            val _objBuilder = JsonBuilderContext(_obj, _delegate.factory, _delegate.mapper)
            if (application != null) {
                jsonify_ApplicationIdentifier(application, _objBuilder, __service.registry)
            }
            _delegate.nodeSetter(_obj)
        }

        // Unlike the other calls, this uses makeCall rather than makeCallNotNull, matching the
        // nullable String result.
        __service.makeCall("Applications", "getBearerToken", JsonObjectWrapper(__node), true, null, ApplicationsProxyGetBearerTokenResultClosure1x1())

    }
}
