/*
 * Proxy for the ApplicationAuthCodeFlow interface that turns each call into a remote request
 * through an ApiService. Each method builds a JSON payload from the application identifier and
 * scope, runs the request inside the ApiDecorator, sends it by interface and method name, and
 * parses the non-null reply into the declared return type. The constructor registers the interface
 * version with the service, so this happens before any method can be called.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationAuthCodeFlow
import circlet.client.api.apps.ApplicationExecutionResult
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.IssueUserTokenResult
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Both constructor values are shared by every method: the service sends requests and provides the
 * registry used for serialization, and the decorator wraps each call.
 */
internal class ApplicationAuthCodeFlowProxy(val __service: ApiService,
                                            val __decorator: ApiDecorator) : ApplicationAuthCodeFlow {

    init {
        __service.registerVersion("ApplicationAuthCodeFlow", "36b8cbd14a2a2c2507f43c384df99e516e2a115d")
    }

    public override suspend fun issueRefreshTokenAndSendItToTheApp(application: ApplicationIdentifier, scope: String): ApplicationExecutionResult =
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                // The identifier is nested as a value under the "application" key, and
                // jsonify_ApplicationIdentifier writes it into that node using the service
                // registry.
                putValue("application") {
                    value {
                        jsonify_ApplicationIdentifier(application, this, __service.registry)
                    }
                }
                put("scope", scope)
            })
            // The method name passed here must match the remote operation, and the reply is parsed
            // with the context supplied by the service.
            __service.makeCallNotNull("ApplicationAuthCodeFlow", "issueRefreshTokenAndSendItToTheApp", _payload, true) { json, context ->
                parse_ApplicationExecutionResult(json, context)
            }
        }

    public override suspend fun issueUserToken(application: ApplicationIdentifier, scope: String): String =
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("application") {
                    value {
                        jsonify_ApplicationIdentifier(application, this, __service.registry)
                    }
                }
                put("scope", scope)
            })
            // A new closure object is created for each reply and invoked with the JSON and context
            // to produce the String result.
            __service.makeCallNotNull("ApplicationAuthCodeFlow", "issueUserToken", _payload, true) { json, context ->
                ApplicationAuthCodeFlowProxyIssueUserTokenResultClosure1x1()(json, context)
            }
        }

    public override suspend fun tryIssueUserToken(application: ApplicationIdentifier, scope: String): IssueUserTokenResult =
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("application") {
                    value {
                        jsonify_ApplicationIdentifier(application, this, __service.registry)
                    }
                }
                put("scope", scope)
            })
            // This call sends the same payload as issueUserToken but parses the reply into an
            // IssueUserTokenResult.
            __service.makeCallNotNull("ApplicationAuthCodeFlow", "tryIssueUserToken", _payload, true) { json, context ->
                ApplicationAuthCodeFlowProxyTryIssueUserTokenResultClosure1x1()(json, context)
            }
        }
}
