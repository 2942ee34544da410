/*
 * Implements ApplicationUiExtensions on the client by turning each method's arguments into one
 * JSON object and sending it through ApiService under the service name "ApplicationUiExtensions"
 * plus the method's own name. Every method runs inside the decorator's decorateApiCall block. Each
 * argument becomes a named field of a root object node: an identifier is written by a jsonify_
 * helper into a fresh object node, which nodeSetter then attaches, and a list becomes an array
 * node of such objects. The version is registered once, in init, before any method can be called.
 * The two chat-bot methods first pass a feature-flag check before building anything.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.apps.AppUiExtensionApi
import circlet.client.api.apps.AppUiExtensionIn
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationUiExtensions
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Holds the ApiService that performs the calls and the ApiDecorator that wraps them. Being a
 * private top-level class, it can only be constructed from code in this same file.
 */
private class ApplicationUiExtensionsProxy(val __service: ApiService, val __decorator: ApiDecorator) : ApplicationUiExtensions {
    init {
        // Runs on construction, so the service learns this API name and its identifier string
        // before any request is made; the string is passed through unchanged.
        __service.registerVersion("ApplicationUiExtensions", "2245c5977d8f9eaf81de76ab2eadbf4943c1c6ef")
    }

    /**
     * Sends {"application": {...}} and expects no result.
     */
    public override suspend fun addChatBot(application: ApplicationIdentifier) {
        this.__decorator.decorateApiCall {
            // Runs first inside the decorated block, so the request is built and sent only after
            // this check returns normally.
            check(ApplicationUiExtensions.Flags.AddRemoveChatBot, __service)
            // The false argument is Jackson's bigDecimalExact setting. Despite its name, the node
            // created next is a JSON object that collects one field per method argument.
            val _factory_ = JsonNodeFactory(false)
            val _array_ = _factory_.objectNode()

            // Binds the root object to the factory and jsonTreeParser; putContext then yields a
            // child context whose setter stores a node under the given key.
            val _array__context_ = JsonBuilderContext(_array_, _factory_, jsonTreeParser)
            _array__context_.putContext("application").let { __context ->
                val _wrapped_application_ = __context.factory.objectNode()

                // A separate context targets the empty wrapper object, so
                // jsonify_ApplicationIdentifier writes its fields into that wrapper rather than
                // into the root.
                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_application_, it.factory, it.mapper) }
                if (application != null) {
                    jsonify_ApplicationIdentifier(application, _nested_nested_nested_context_, this.__service.registry)
                }
                // Attaches the filled wrapper under "application", so the root ends up as
                // {"application": {...identifier fields...}}.
                __context.nodeSetter(_wrapped_application_)

            }

            // Exposes the finished Jackson tree through the JsonObject type that makeCall takes.
            val _data_: JsonObject = JsonObjectWrapper(_array_)
            // Any response value is ignored, since this method returns Unit.
            this.__service.makeCall("ApplicationUiExtensions", "addChatBot", _data_, true)
        }
    }

    /**
     * Sends both arguments as two sibling fields, "application" and "contextIdentifier", each
     * holding an object built the same way as in addChatBot.
     */
    public override suspend fun disableAppUi(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier) {
        this.__decorator.decorateApiCall {
            val _factory_ = JsonNodeFactory(false)
            val _array_ = _factory_.objectNode()

            val _array__context_ = JsonBuilderContext(_array_, _factory_, jsonTreeParser)
            _array__context_.putContext("application").let { __context ->
                val _wrapped_application_ = __context.factory.objectNode()

                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_application_, it.factory, it.mapper) }
                if (application != null) {
                    jsonify_ApplicationIdentifier(application, _nested_nested_nested_context_, this.__service.registry)
                }
                __context.nodeSetter(_wrapped_application_)

            }

            // Same pattern as the first field, under a second key. The key strings here must match
            // the names the receiving side reads, because they are not derived from the parameter
            // names at runtime.
            _array__context_.putContext("contextIdentifier").let { __context ->
                val _wrapped_contextIdentifier_ = __context.factory.objectNode()

                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_contextIdentifier_, it.factory, it.mapper) }
                if (contextIdentifier != null) {
                    jsonify_PermissionContextIdentifier(contextIdentifier, _nested_nested_nested_context_, this.__service.registry)
                }
                __context.nodeSetter(_wrapped_contextIdentifier_)

            }

            val _data_: JsonObject = JsonObjectWrapper(_array_)
            this.__service.makeCall("ApplicationUiExtensions", "disableAppUi", _data_, true)
        }
    }

    /**
     * Builds exactly the same payload as disableAppUi; only the method name passed to makeCall
     * differs.
     */
    public override suspend fun disableAppUiForMe(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier) {
        this.__decorator.decorateApiCall {
            val _factory_ = JsonNodeFactory(false)
            val _array_ = _factory_.objectNode()

            val _array__context_ = JsonBuilderContext(_array_, _factory_, jsonTreeParser)
            _array__context_.putContext("application").let { __context ->
                val _wrapped_application_ = __context.factory.objectNode()

                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_application_, it.factory, it.mapper) }
                if (application != null) {
                    jsonify_ApplicationIdentifier(application, _nested_nested_nested_context_, this.__service.registry)
                }
                __context.nodeSetter(_wrapped_application_)

            }

            _array__context_.putContext("contextIdentifier").let { __context ->
                val _wrapped_contextIdentifier_ = __context.factory.objectNode()

                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_contextIdentifier_, it.factory, it.mapper) }
                if (contextIdentifier != null) {
                    jsonify_PermissionContextIdentifier(contextIdentifier, _nested_nested_nested_context_, this.__service.registry)
                }
                __context.nodeSetter(_wrapped_contextIdentifier_)

            }

            val _data_: JsonObject = JsonObjectWrapper(_array_)
            this.__service.makeCall("ApplicationUiExtensions", "disableAppUiForMe", _data_, true)
        }
    }

    /**
     * Same two-field payload as disableAppUi, sent under the method name "enableAppUi".
     */
    public override suspend fun enableAppUi(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier) {
        this.__decorator.decorateApiCall {
            val _factory_ = JsonNodeFactory(false)
            val _array_ = _factory_.objectNode()

            val _array__context_ = JsonBuilderContext(_array_, _factory_, jsonTreeParser)
            _array__context_.putContext("application").let { __context ->
                val _wrapped_application_ = __context.factory.objectNode()

                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_application_, it.factory, it.mapper) }
                if (application != null) {
                    jsonify_ApplicationIdentifier(application, _nested_nested_nested_context_, this.__service.registry)
                }
                __context.nodeSetter(_wrapped_application_)

            }

            _array__context_.putContext("contextIdentifier").let { __context ->
                val _wrapped_contextIdentifier_ = __context.factory.objectNode()

                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_contextIdentifier_, it.factory, it.mapper) }
                if (contextIdentifier != null) {
                    jsonify_PermissionContextIdentifier(contextIdentifier, _nested_nested_nested_context_, this.__service.registry)
                }
                __context.nodeSetter(_wrapped_contextIdentifier_)

            }

            val _data_: JsonObject = JsonObjectWrapper(_array_)
            this.__service.makeCall("ApplicationUiExtensions", "enableAppUi", _data_, true)
        }
    }

    /**
     * Same two-field payload again, sent under the method name "enableAppUiForMe".
     */
    public override suspend fun enableAppUiForMe(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier) {
        this.__decorator.decorateApiCall {
            val _factory_ = JsonNodeFactory(false)
            val _array_ = _factory_.objectNode()

            val _array__context_ = JsonBuilderContext(_array_, _factory_, jsonTreeParser)
            _array__context_.putContext("application").let { __context ->
                val _wrapped_application_ = __context.factory.objectNode()

                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_application_, it.factory, it.mapper) }
                if (application != null) {
                    jsonify_ApplicationIdentifier(application, _nested_nested_nested_context_, this.__service.registry)
                }
                __context.nodeSetter(_wrapped_application_)

            }

            _array__context_.putContext("contextIdentifier").let { __context ->
                val _wrapped_contextIdentifier_ = __context.factory.objectNode()

                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_contextIdentifier_, it.factory, it.mapper) }
                if (contextIdentifier != null) {
                    jsonify_PermissionContextIdentifier(contextIdentifier, _nested_nested_nested_context_, this.__service.registry)
                }
                __context.nodeSetter(_wrapped_contextIdentifier_)

            }

            val _data_: JsonObject = JsonObjectWrapper(_array_)
            this.__service.makeCall("ApplicationUiExtensions", "enableAppUiForMe", _data_, true)
        }
    }

    /**
     * The only method here with a result: the decorator's block returns the value produced by
     * makeCallNotNull, and the method returns it unchanged.
     */
    public override suspend fun getUiExtensions(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier): List<AppUiExtensionApi> {
        return this.__decorator.decorateApiCall {
            val _factory_ = JsonNodeFactory(false)
            val _array_ = _factory_.objectNode()

            val _array__context_ = JsonBuilderContext(_array_, _factory_, jsonTreeParser)
            _array__context_.putContext("application").let { __context ->
                val _wrapped_application_ = __context.factory.objectNode()

                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_application_, it.factory, it.mapper) }
                if (application != null) {
                    jsonify_ApplicationIdentifier(application, _nested_nested_nested_context_, this.__service.registry)
                }
                __context.nodeSetter(_wrapped_application_)

            }

            _array__context_.putContext("contextIdentifier").let { __context ->
                val _wrapped_contextIdentifier_ = __context.factory.objectNode()

                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_contextIdentifier_, it.factory, it.mapper) }
                if (contextIdentifier != null) {
                    jsonify_PermissionContextIdentifier(contextIdentifier, _nested_nested_nested_context_, this.__service.registry)
                }
                __context.nodeSetter(_wrapped_contextIdentifier_)

            }

            val _data_: JsonObject = JsonObjectWrapper(_array_)
            // Unlike the other methods, this uses makeCallNotNull typed to List<AppUiExtensionApi>
            // and hands over a new ApplicationUiExtensionsProxyGetUiExtensionsResultClosure1x1
            // together with the request, so the returned list comes from this call.
            this.__service.makeCallNotNull<List<AppUiExtensionApi>>("ApplicationUiExtensions", "getUiExtensions", _data_, true, null, ApplicationUiExtensionsProxyGetUiExtensionsResultClosure1x1())
        }
    }

    /**
     * Mirrors addChatBot: same single "application" field and same flag check, sent as
     * "removeChatBot".
     */
    public override suspend fun removeChatBot(application: ApplicationIdentifier) {
        this.__decorator.decorateApiCall {
            // Guards with the same flag as addChatBot, so adding and removing are both available
            // only when that check passes.
            check(ApplicationUiExtensions.Flags.AddRemoveChatBot, __service)
            val _factory_ = JsonNodeFactory(false)
            val _array_ = _factory_.objectNode()

            val _array__context_ = JsonBuilderContext(_array_, _factory_, jsonTreeParser)
            _array__context_.putContext("application").let { __context ->
                val _wrapped_application_ = __context.factory.objectNode()

                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_application_, it.factory, it.mapper) }
                if (application != null) {
                    jsonify_ApplicationIdentifier(application, _nested_nested_nested_context_, this.__service.registry)
                }
                __context.nodeSetter(_wrapped_application_)

            }

            val _data_: JsonObject = JsonObjectWrapper(_array_)
            this.__service.makeCall("ApplicationUiExtensions", "removeChatBot", _data_, true)
        }
    }

    /**
     * Produces {"contextIdentifier": {...}, "extensions": [ {...}, ... ]}, where the array holds
     * one object per list element in list order.
     */
    public override suspend fun setUiExtensions(contextIdentifier: PermissionContextIdentifier, extensions: List<AppUiExtensionIn>) {
        this.__decorator.decorateApiCall {
            val _factory_ = JsonNodeFactory(false)
            val _array_ = _factory_.objectNode()

            val _array__context_ = JsonBuilderContext(_array_, _factory_, jsonTreeParser)
            _array__context_.putContext("contextIdentifier").let { __context ->
                val _wrapped_contextIdentifier_ = __context.factory.objectNode()

                val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_contextIdentifier_, it.factory, it.mapper) }
                if (contextIdentifier != null) {
                    jsonify_PermissionContextIdentifier(contextIdentifier, _nested_nested_nested_context_, this.__service.registry)
                }
                __context.nodeSetter(_wrapped_contextIdentifier_)

            }

            // The array is attached to the root before it is filled. Jackson's set stores the node
            // reference, so the elements pushed below still end up inside the request.
            val _extensions_array_ = _array__context_.__factory.arrayNode()
            _array__context_.__node.set<JsonNode>("extensions", _extensions_array_)
            // The lambda parameter deliberately shadows the outer _array__context_, so inside this
            // block pushContext refers to the array context, not the root object context.
            JsonArrayBuilderContext(_extensions_array_, _array__context_.__factory, _array__context_.__mapper).let { _array__context_ ->
                for (v in extensions) {
                    // pushContext reserves a slot for one new array element; the nodeSetter call
                    // below fills that slot with the finished object.
                    _array__context_.pushContext().let { __context ->
                        val _wrapped_AppUiExtensionApi_ = __context.factory.objectNode()

                        val _nested_nested_nested_context_ = __context.let { JsonBuilderContext(_wrapped_AppUiExtensionApi_, it.factory, it.mapper) }
                        // Each element is written with no null guard, directly into its own
                        // wrapper object through a nested context, as with the identifiers.
                        jsonify_AppUiExtensionIn(v, _nested_nested_nested_context_, this.__service.registry)
                        __context.nodeSetter(_wrapped_AppUiExtensionApi_)

                    }
                }

            }

            // The root now holds both fields, with the array already filled by the loop above.
            val _data_: JsonObject = JsonObjectWrapper(_array_)
            // Sent under the method name "setUiExtensions"; like the other Unit methods, any
            // response value is ignored.
            this.__service.makeCall("ApplicationUiExtensions", "setUiExtensions", _data_, true)
        }
    }
}
