/*
 * Implements ApplicationContexts on the client by turning each suspend method into a remote call.
 * Every method builds a Jackson object with one key per argument and serializes each argument into
 * its own child object through a jsonify_ helper. It wraps that object in JsonObjectWrapper and
 * sends it through ApiService under the service name "ApplicationContexts" and the method's own
 * name, inside the decorator's decorateApiCall. Methods that return data use makeCallNotNull with
 * a per-method result closure as parser, while removeAuthorization and authorizeInContext use
 * makeCall and return Unit. All nine calls pass withRetry = true.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.client.api.apps.ApplicationContexts
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Both constructor values are shared by every method: __service carries the call, the version
 * registration and the registry used by the jsonify_ helpers, and __decorator wraps each call
 * body.
 */
internal class ApplicationContextsProxy(val __service: ApiService, val __decorator: ApiDecorator) : ApplicationContexts {
    init {
        // Runs once per proxy instance, so the version string is registered with the service
        // before any method on this proxy can be called.
        __service.registerVersion("ApplicationContexts", "1ac65e7eba8b14f69526103e6c9ea91c5eab165f")
    }

    /**
     * Sends a body shaped as {"application": {...}} and decodes a list of full authorization
     * records through its own result closure.
     */
    override suspend fun getAuthorizedContextsFull(application: ApplicationIdentifier): List<ApplicationAuthorizationInContext> = __decorator.decorateApiCall {
        // Jackson's false flag here is bigDecimalExact, so decimal values may be normalized rather
        // than kept with their exact scale.
        val __f = JsonNodeFactory(false)
        val root = __f.objectNode()
        val ctx = JsonBuilderContext(root, __f, jsonTreeParser)
        // The child object is filled first and only then handed to nodeSetter. Each argument gets
        // its own putContext block, so the key name passed here is the field name the server sees.
        with(ctx.putContext("application")) {
            val node = factory.objectNode()
            // The nested context reuses the outer factory and mapper, so the serialized argument
            // is built with the same node factory as the root.
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            if (application != null) jsonify_ApplicationIdentifier(application, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        val payload = JsonObjectWrapper(root)
        // The result closure keeps the decoding for this method.
        __service.makeCallNotNull("ApplicationContexts", "getAuthorizedContextsFull", payload, withRetry = true, parser = ApplicationContextsProxyGetAuthorizedContextsFullResultClosure1x1())
    }


    /**
     * Same request body as getAuthorizedContextsFull and differs only in the method name and the
     * parser. Here the result decodes to PermissionContextApi values instead of full authorization
     * records.
     */
    override suspend fun getAuthorizedContexts(application: ApplicationIdentifier): List<PermissionContextApi> = __decorator.decorateApiCall {
        val __f = JsonNodeFactory(false)
        val root = __f.objectNode()
        val ctx = JsonBuilderContext(root, __f, jsonTreeParser)
        with(ctx.putContext("application")) {
            val node = factory.objectNode()
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            if (application != null) jsonify_ApplicationIdentifier(application, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        val payload = JsonObjectWrapper(root)
        __service.makeCallNotNull("ApplicationContexts", "getAuthorizedContexts", payload, withRetry = true, parser = ApplicationContextsProxyGetAuthorizedContextsResultClosure1x1())
    }


    /**
     * This is the only method here that checks a flag before doing any other work.
     */
    override suspend fun getAuthorizedContextFull(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier): ApplicationAuthorizationInContext = __decorator.decorateApiCall {
        // Placed before the payload is built, so the request body is only assembled after this
        // check returns.
        check(ApplicationContexts.Flags.GrantOwnPermissions, __service)
        val __f = JsonNodeFactory(false)
        val root = __f.objectNode()
        val ctx = JsonBuilderContext(root, __f, jsonTreeParser)
        with(ctx.putContext("application")) {
            val node = factory.objectNode()
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            if (application != null) jsonify_ApplicationIdentifier(application, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        // Adds a second top-level key, giving a body like {"application": {...},
        // "contextIdentifier": {...}}. Both keys are written into the same root object.
        with(ctx.putContext("contextIdentifier")) {
            val node = factory.objectNode()
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            if (contextIdentifier != null) jsonify_PermissionContextIdentifier(contextIdentifier, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        val payload = JsonObjectWrapper(root)
        __service.makeCallNotNull("ApplicationContexts", "getAuthorizedContextFull", payload, withRetry = true, parser = ApplicationContextsProxyGetAuthorizedContextFullResultClosure1x1())
    }


    /**
     * Uses the same two-key body as getAuthorizedContextFull but expects no result value.
     */
    override suspend fun removeAuthorization(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier): Unit = __decorator.decorateApiCall {
        val __f = JsonNodeFactory(false)
        val root = __f.objectNode()
        val ctx = JsonBuilderContext(root, __f, jsonTreeParser)
        with(ctx.putContext("application")) {
            val node = factory.objectNode()
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            if (application != null) jsonify_ApplicationIdentifier(application, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        with(ctx.putContext("contextIdentifier")) {
            val node = factory.objectNode()
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            if (contextIdentifier != null) jsonify_PermissionContextIdentifier(contextIdentifier, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        val payload = JsonObjectWrapper(root)
        // No parser is given, so nothing from the response is decoded and the method yields Unit.
        // Because retry is on, the same removal request can be sent again by the service.
        __service.makeCall("ApplicationContexts", "removeAuthorization", payload, withRetry = true)
    }


    /**
     * Builds exactly the same body as removeAuthorization; only the method name sent to the
     * service tells the two operations apart.
     */
    override suspend fun authorizeInContext(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier): Unit = __decorator.decorateApiCall {
        val __f = JsonNodeFactory(false)
        val root = __f.objectNode()
        val ctx = JsonBuilderContext(root, __f, jsonTreeParser)
        with(ctx.putContext("application")) {
            val node = factory.objectNode()
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            if (application != null) jsonify_ApplicationIdentifier(application, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        with(ctx.putContext("contextIdentifier")) {
            val node = factory.objectNode()
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            if (contextIdentifier != null) jsonify_PermissionContextIdentifier(contextIdentifier, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        val payload = JsonObjectWrapper(root)
        // With retry enabled, a repeated attempt sends the identical authorization request.
        __service.makeCall("ApplicationContexts", "authorizeInContext", payload, withRetry = true)
    }


    /**
     * Returns a Batch rather than a List. The paging request travels as a separate "batchInfo" key
     * beside "contextIdentifier" in the same root object.
     */
    override suspend fun getAuthorizedApplicationsFull(contextIdentifier: PermissionContextIdentifier, batchInfo: BatchInfo): Batch<ApplicationAuthorizationInContext> = __decorator.decorateApiCall {
        val __f = JsonNodeFactory(false)
        val root = __f.objectNode()
        val ctx = JsonBuilderContext(root, __f, jsonTreeParser)
        with(ctx.putContext("contextIdentifier")) {
            val node = factory.objectNode()
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            if (contextIdentifier != null) jsonify_PermissionContextIdentifier(contextIdentifier, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        with(ctx.putContext("batchInfo")) {
            val node = factory.objectNode()
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            // BatchInfo is serialized by its own helper into the nested object, just as the
            // identifiers are by theirs.
            if (batchInfo != null) jsonify_BatchInfo(batchInfo, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        val payload = JsonObjectWrapper(root)
        __service.makeCallNotNull("ApplicationContexts", "getAuthorizedApplicationsFull", payload, withRetry = true, parser = ApplicationContextsProxyGetAuthorizedApplicationsFullResultClosure1x1())
    }


    /**
     * Sends only {"contextIdentifier": {...}} and decodes a plain list of application references,
     * without the paging used by getAuthorizedApplicationsFull.
     */
    override suspend fun getAuthorizedApplications(contextIdentifier: PermissionContextIdentifier): List<Ref<ES_App>> = __decorator.decorateApiCall {
        val __f = JsonNodeFactory(false)
        val root = __f.objectNode()
        val ctx = JsonBuilderContext(root, __f, jsonTreeParser)
        with(ctx.putContext("contextIdentifier")) {
            val node = factory.objectNode()
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            if (contextIdentifier != null) jsonify_PermissionContextIdentifier(contextIdentifier, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        val payload = JsonObjectWrapper(root)
        __service.makeCallNotNull("ApplicationContexts", "getAuthorizedApplications", payload, withRetry = true, parser = ApplicationContextsProxyGetAuthorizedApplicationsResultClosure1x1())
    }


    /**
     * Same single-key body as getAuthorizedApplications. The Boolean answer comes back through its
     * own result closure.
     */
    override suspend fun hasAdminRights(contextIdentifier: PermissionContextIdentifier): Boolean = __decorator.decorateApiCall {
        val __f = JsonNodeFactory(false)
        val root = __f.objectNode()
        val ctx = JsonBuilderContext(root, __f, jsonTreeParser)
        with(ctx.putContext("contextIdentifier")) {
            val node = factory.objectNode()
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            if (contextIdentifier != null) jsonify_PermissionContextIdentifier(contextIdentifier, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        val payload = JsonObjectWrapper(root)
        // makeCallNotNull is used here too, so the Boolean comes from the parser rather than from
        // a nullable result.
        __service.makeCallNotNull("ApplicationContexts", "hasAdminRights", payload, withRetry = true, parser = ApplicationContextsProxyHasAdminRightsResultClosure1x1())
    }


    /**
     * Sends the single contextIdentifier key and decodes one PermissionContextApi value through
     * this method's result closure.
     */
    override suspend fun resolvePermissionContext(contextIdentifier: PermissionContextIdentifier): PermissionContextApi = __decorator.decorateApiCall {
        val __f = JsonNodeFactory(false)
        val root = __f.objectNode()
        val ctx = JsonBuilderContext(root, __f, jsonTreeParser)
        with(ctx.putContext("contextIdentifier")) {
            val node = factory.objectNode()
            val nodeCtx = JsonBuilderContext(node, factory, mapper)
            if (contextIdentifier != null) jsonify_PermissionContextIdentifier(contextIdentifier, nodeCtx, __service.registry)
            nodeSetter.invoke(node)
        }
        val payload = JsonObjectWrapper(root)
        __service.makeCallNotNull("ApplicationContexts", "resolvePermissionContext", payload, withRetry = true, parser = ApplicationContextsProxyResolvePermissionContextResultClosure1x1())
    }

}
