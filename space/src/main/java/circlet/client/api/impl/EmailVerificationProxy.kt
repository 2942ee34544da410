/*
 * Implements the EmailVerification interface as a client proxy that turns each method call into a
 * remote call on the service named "EmailVerification". Each method builds a fresh Jackson object
 * node holding its one string argument under a fixed key, wraps it as a JsonObject and passes it,
 * with the method name, to the ApiService inside the decorator's decorateApiCall block. Methods
 * that return data use makeCallNotNull with a result closure for that method, while the Unit
 * methods use makeCall. The version is registered in init, so it is in place before any method
 * runs.
 */
package circlet.client.api.impl

import circlet.client.api.EV_ProfileBlockedEmail
import circlet.client.api.EV_ProfileEmailVerificationRequest
import circlet.client.api.EV_ProfileVerifiedEmail
import circlet.client.api.EmailVerification
import circlet.client.api.EmailVerificationResult
import circlet.client.api.TD_ProfileEmail
import circlet.client.api.WE_ProfileWelcomeEmail
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// ---- EmailVerificationProxy ----

internal class EmailVerificationProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : EmailVerification {
    /**
     * Runs once per proxy instance, and the service name given here matches the one passed by
     * every call below.
     */
    init {
        __service.registerVersion("EmailVerification", "b5429dd0733da5fcc3d2732b781177a1f456c66e")
    }

    /**
     * The payload has the shape {"profileId": profileId}, and the method name sent is the Kotlin
     * method name as a string.
     */
    override suspend fun profileActiveVerifiedEmails(profileId: String): kotlin.Array<TD_ProfileEmail> {
        return __decorator.decorateApiCall {
            // A new factory and node are built on each call, so concurrent calls share no payload
            // state.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            // The builder context writes straight into rootNode, so the put is visible through the
            // wrapper built from the same node on the next line.
            JsonBuilderContext(rootNode, factory, jsonTreeParser).put("profileId", profileId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The trailing lambda takes the callback's two arguments and hands them to a new
            // result closure instance made for this call; that closure's output becomes the call's
            // return value.
            __service.makeCallNotNull("EmailVerification", "profileActiveVerifiedEmails", _payload, true) { first, second ->
                EmailVerificationProxyProfileActiveVerifiedEmailsResultClosure1x1()(first, second)
            }
        }
    }

    /**
     * Same request shape as profileActiveVerifiedEmails, and only the method name and result
     * closure differ.
     */
    override suspend fun profileBlockedEmails(profileId: String): kotlin.Array<EV_ProfileBlockedEmail> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).put("profileId", profileId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("EmailVerification", "profileBlockedEmails", _payload, true) { first, second ->
                EmailVerificationProxyProfileBlockedEmailsResultClosure1x1()(first, second)
            }
        }
    }

    /**
     * Same profileId payload, and the result is decoded by this method's own closure into
     * verification request objects.
     */
    override suspend fun profileEmailVerificationRequests(profileId: String): kotlin.Array<EV_ProfileEmailVerificationRequest> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).put("profileId", profileId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("EmailVerification", "profileEmailVerificationRequests", _payload, true) { first, second ->
                EmailVerificationProxyProfileEmailVerificationRequestsResultClosure1x1()(first, second)
            }
        }
    }

    /**
     * Same pattern, but the result array is typed as EV_ProfileVerifiedEmail rather than
     * TD_ProfileEmail as in profileActiveVerifiedEmails.
     */
    override suspend fun profileVerifiedEmails(profileId: String): kotlin.Array<EV_ProfileVerifiedEmail> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).put("profileId", profileId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("EmailVerification", "profileVerifiedEmails", _payload, true) { first, second ->
                EmailVerificationProxyProfileVerifiedEmailsResultClosure1x1()(first, second)
            }
        }
    }

    /**
     * Same pattern, and the result closure yields welcome email records for the profile.
     */
    override suspend fun profileWelcomeEmails(profileId: String): kotlin.Array<WE_ProfileWelcomeEmail> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).put("profileId", profileId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("EmailVerification", "profileWelcomeEmails", _payload, true) { first, second ->
                EmailVerificationProxyProfileWelcomeEmailsResultClosure1x1()(first, second)
            }
        }
    }

    /**
     * Keyed by the email address, not by a profile id, so the payload is {"email": email}.
     */
    override suspend fun resendWelcomeEmail(email: String): kotlin.Unit {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).put("email", email)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // makeCall takes no result closure, which matches the Unit return type.
            __service.makeCall("EmailVerification", "resendWelcomeEmail", _payload, true)
        }
    }

    /**
     * Uses the same email-keyed payload and the makeCall path as resendWelcomeEmail.
     */
    override suspend fun sendVerificationEmail(email: String): kotlin.Unit {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).put("email", email)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("EmailVerification", "sendVerificationEmail", _payload, true)
        }
    }

    /**
     * Shares the email-keyed payload and Unit return with the two methods above, differing only in
     * the method name sent.
     */
    override suspend fun unblockEmail(email: String): kotlin.Unit {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).put("email", email)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("EmailVerification", "unblockEmail", _payload, true)
        }
    }

    /**
     * The only method whose payload key is "uuid", and it returns a single EmailVerificationResult
     * instead of an array.
     */
    override suspend fun verifyEmailByUuid(uuid: String): EmailVerificationResult {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).put("uuid", uuid)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // Uses makeCallNotNull like the array-returning methods, with a closure that produces
            // one EmailVerificationResult.
            __service.makeCallNotNull("EmailVerification", "verifyEmailByUuid", _payload, true) { first, second ->
                EmailVerificationProxyVerifyEmailByUuidResultClosure1x1()(first, second)
            }
        }
    }
}
