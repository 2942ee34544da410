/*
 * Implements OAuthConsentService on the client side by turning each method call into a named
 * remote call. Every method runs inside the decorator's decorateApiCall, builds a Jackson object
 * node of arguments through JsonBuilderContext, wraps it in JsonObjectWrapper and passes it to the
 * ApiService with the service name "OAuthConsentService" and its own method name. Profile and
 * application identifiers become nested objects, while plain strings are put as top-level fields.
 * The proxy's only state is the two constructor values, and the version is registered with the
 * service when the proxy is constructed.
 */
package circlet.client.api.impl

import circlet.client.api.ES_OAuthConsent
import circlet.client.api.OAuthConsentService
import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each override follows the same order: decorate the call, build the argument object, then send it
 * through __service. A method that adds a new argument has to put it into __args before the
 * makeCall line, since the wrapper is created there from whatever the node holds at that point.
 */
@Suppress("RemoveRedundantCallsOfConversionMethods", "RemoveExplicitTypeArguments", "ConvertSecondaryConstructorToPrimary", "ConvertToStringTemplate", "UnnecessaryVariable", "UNUSED_EXPRESSION", "RedundantVisibilityModifier", "LocalVariableName", "UNCHECKED_CAST", "MoveLambdaOutsideParentheses", "IncompleteDestructuring", "RemoveEmptyPrimaryConstructor", "LiftReturnOrAssignment", "RemoveCurlyBracesFromTemplate", "MemberVisibilityCanBePrivate", "FunctionName")
internal class OAuthConsentServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : OAuthConsentService {
    init {
        // Registers a version string under the service name, once per proxy instance, when the
        // instance is created.
        __service.registerVersion("OAuthConsentService", "b339fa97c7ac9d8e03b9eb4cc2e918a7785b2fc7")
    }

    /**
     * Sends {"owner": {...}} and returns the list that makeCallNotNull produces using the closure
     * object passed as its last argument. Every other method in this class uses makeCall and
     * returns nothing.
     */
    override suspend fun consents(owner: ProfileIdentifier): List<ES_OAuthConsent> {
        return __decorator.decorateApiCall {
            val owner = owner
            val __proxy = this
            // One factory builds the root node, and the nested contexts reuse it through their
            // factory property, so every node in the tree comes from the same factory.
            val __factory = JsonNodeFactory(false)
            val __args = __factory.objectNode()
            // The root context gets jsonTreeParser as its mapper, and the nested contexts pass
            // that same mapper along.
            val __ctx = JsonBuilderContext(__args, __factory, jsonTreeParser).apply {
                run {
                    // putContext("owner") opens a child context for the key. The child fills a
                    // fresh object node __ob through jsonify_ProfileIdentifier, and
                    // nodeSetter(__ob) then attaches that object under "owner" in __args.
                    this.putContext("owner").run {
                        val __ob = factory.objectNode()
                        JsonBuilderContext(__ob, factory, mapper).apply {
                            if (owner != null) {
                                jsonify_ProfileIdentifier(
                                    owner,
                                    this,
                                    __proxy.__service.registry
                                )
                            }
                        }.run { nodeSetter(__ob) }
                    }
                }
            }
            // The two strings name the remote target. A misspelling here would send the call to a
            // different method or to none.
            __service.makeCallNotNull(
                "OAuthConsentService",
                "consents",
                JsonObjectWrapper(__args),
                true,
                null,
                OAuthConsentServiceProxyConsentsResultClosure1x1()
            )
        }
    }

    /**
     * Builds {"owner": {...}, "application": {...}}, with both values as nested objects built the
     * same way. The owner is written first, then the application.
     */
    override suspend fun removeApprovedApplication(owner: ProfileIdentifier, application: ApplicationIdentifier) {
        __decorator.decorateApiCall {
            val owner = owner
            val __proxy = this
            val application = application
            val __factory = JsonNodeFactory(false)
            val __args = __factory.objectNode()
            val __ctx = JsonBuilderContext(__args, __factory, jsonTreeParser).apply {
                run {
                    this.putContext("owner").run {
                        val __ob = factory.objectNode()
                        JsonBuilderContext(__ob, factory, mapper).apply {
                            if (owner != null) {
                                jsonify_ProfileIdentifier(
                                    owner,
                                    this,
                                    __proxy.__service.registry
                                )
                            }
                        }.run { nodeSetter(__ob) }
                    }
                    run {
                        // Uses the same pattern as owner, but the nested object is filled by
                        // jsonify_ApplicationIdentifier with the service registry.
                        this.putContext("application").run {
                            val __ob = factory.objectNode()
                            JsonBuilderContext(__ob, factory, mapper).apply {
                                if (application != null) {
                                    jsonify_ApplicationIdentifier(
                                        application,
                                        this,
                                        __proxy.__service.registry
                                    )
                                }
                            }.run { nodeSetter(__ob) }
                        }
                    }
                }
            }
            // This is a call with no result, so the method returns Unit once the call completes.
            __service.makeCall("OAuthConsentService", "removeApprovedApplication", JsonObjectWrapper(__args), true)
        }
    }

    /**
     * Unlike removeApprovedApplication, this identifies the application by a raw clientId string
     * rather than an ApplicationIdentifier object.
     */
    override suspend fun removeApprovedInternalApplication(owner: ProfileIdentifier, clientId: String) {
        __decorator.decorateApiCall {
            val clientId = clientId
            val owner = owner
            val __proxy = this
            val __factory = JsonNodeFactory(false)
            val __args = __factory.objectNode()
            val __ctx = JsonBuilderContext(__args, __factory, jsonTreeParser).apply {
                run {
                    this.putContext("owner").run {
                        val __ob = factory.objectNode()
                        JsonBuilderContext(__ob, factory, mapper).apply {
                            if (owner != null) {
                                jsonify_ProfileIdentifier(
                                    owner,
                                    this,
                                    __proxy.__service.registry
                                )
                            }
                        }.run { nodeSetter(__ob) }
                    }
                }
                // Adds clientId as a flat string value beside "owner", giving {"owner": {...},
                // "clientId": "<clientId>"}.
                run { put("clientId", clientId) }
            }
            __service.makeCall(
                "OAuthConsentService",
                "removeApprovedInternalApplication",
                JsonObjectWrapper(__args),
                true
            )
        }
    }

    /**
     * Has the same shape as removeRefreshToken. The argument object is {"owner": {...}, "id":
     * "<id>"}, and only the remote method name differs.
     */
    override suspend fun removeApprovedScope(owner: ProfileIdentifier, id: String) {
        __decorator.decorateApiCall {
            val id = id
            val owner = owner
            val __proxy = this
            val __factory = JsonNodeFactory(false)
            val __args = __factory.objectNode()
            val __ctx = JsonBuilderContext(__args, __factory, jsonTreeParser).apply {
                run {
                    this.putContext("owner").run {
                        val __ob = factory.objectNode()
                        JsonBuilderContext(__ob, factory, mapper).apply {
                            if (owner != null) {
                                jsonify_ProfileIdentifier(
                                    owner,
                                    this,
                                    __proxy.__service.registry
                                )
                            }
                        }.run { nodeSetter(__ob) }
                    }
                }
                // Puts id as a top-level string, not as a nested object.
                run { put("id", id) }
            }
            __service.makeCall("OAuthConsentService", "removeApprovedScope", JsonObjectWrapper(__args), true)
        }
    }

    /**
     * Sends the owner as a nested object and the token id as a plain string to
     * "removeRefreshToken".
     */
    override suspend fun removeRefreshToken(owner: ProfileIdentifier, id: String) {
        __decorator.decorateApiCall {
            val id = id
            val owner = owner
            val __proxy = this
            val __factory = JsonNodeFactory(false)
            val __args = __factory.objectNode()
            val __ctx = JsonBuilderContext(__args, __factory, jsonTreeParser).apply {
                run {
                    this.putContext("owner").run {
                        val __ob = factory.objectNode()
                        JsonBuilderContext(__ob, factory, mapper).apply {
                            if (owner != null) {
                                jsonify_ProfileIdentifier(
                                    owner,
                                    this,
                                    __proxy.__service.registry
                                )
                            }
                        }.run { nodeSetter(__ob) }
                    }
                }
                run { put("id", id) }
            }
            __service.makeCall("OAuthConsentService", "removeRefreshToken", JsonObjectWrapper(__args), true)
        }
    }

    override suspend fun removeSelfRefreshToken() {
        __decorator.decorateApiCall {
            // Runs the flag check for OAuthConsentService.Flags.RemoveSelfRefreshToken against
            // this service before any argument is built or sent.
            check(OAuthConsentService.Flags.RemoveSelfRefreshToken, __service)
            val __factory = JsonNodeFactory(false)
            val __args = __factory.objectNode()
            // The method takes no parameters, so the apply block is empty and the wire argument is
            // the empty object {}.
            val __ctx = JsonBuilderContext(__args, __factory, jsonTreeParser).apply {}
            __service.makeCall("OAuthConsentService", "removeSelfRefreshToken", JsonObjectWrapper(__args), true)
        }
    }
}
