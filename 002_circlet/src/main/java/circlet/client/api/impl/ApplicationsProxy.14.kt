package circlet.client.api.impl

import circlet.client.api.EndpointAppLevelAuthUpdateType
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.ES_App
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.inlineKOption
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// This file shows part of the ApplicationsProxy class: the updateApp call, which builds the
// JSON request body from the optional application fields and sends it through the API decorator.
// Members used here and declared in other parts:
//   val __service: ApiService
@Suppress("WARNINGS", "REDUNDANT_PROJECTION", "USELESS_IS_CHECK", "SENSELESS_COMPARISON")
internal class ApplicationsProxy : Applications {

    @Suppress("RemoveExplicitTypeArguments")
    private val __decorator: ApiDecorator

    /**
     * Sends a partial update for one application. Each setting is an optional value, and every
     * option that is not null gets a key in the request body, under the same name as its
     * parameter.
     */
    suspend override fun updateApp(application: ApplicationIdentifier, name: KOption<String>, description: KOption<String>, pictureAttachmentId: KOption<String?>, defaultExternalPicture: KOption<String?>, clientSecret: KOption<String>, clientCredentialsFlowEnabled: KOption<Boolean>, codeFlowEnabled: KOption<Boolean>, codeFlowRedirectURIs: KOption<String?>, pkceRequired: KOption<Boolean>, publicClientsAllowed: KOption<Boolean>, implicitFlowEnabled: KOption<Boolean>, implicitFlowRedirectURIs: KOption<String?>, endpointUri: KOption<String?>, endpointSslVerification: KOption<Boolean>, hasVerificationToken: KOption<Boolean>, hasPublicKeySignature: KOption<Boolean>, hasSigningKey: KOption<Boolean>, appLevelAuth: KOption<EndpointAppLevelAuthUpdateType>, sslKeystoreAuth: KOption<String?>, basicAuthUsername: KOption<String>, basicAuthPassword: KOption<String>, bearerAuthToken: KOption<String>): Ref<ES_App> {
        // The whole build-and-send runs inside the decorator, so the compatibility check and any
        // failure while building the payload both happen within the decorated call.
        val __res = __decorator.decorateApiCall {
            // Every field below is an optional value, so the service is checked for the
            // optional-value compatibility flag before any of the body is built.
            check(Applications.Flags.KOptionCompatImplemented, __service)
            // The node factory is created with exact-decimal handling off. Every node in this
            // request comes from this factory or from the builders derived from it.
            val factory = JsonNodeFactory(false)
            // This is the root object of the request body. All fields below are added to it as
            // keys in the order they are written, and line 122 wraps it unchanged.
            val __jsonPayloadTree = factory.objectNode()
            val __json = JsonBuilderContext(__jsonPayloadTree, factory, jsonTreeParser)
            val __jsonContext_application = __json.putContext("application")
            // The nested object gets its own builder so the field's serializer writes into a fresh
            // object node. Nothing reaches the payload until line 38 attaches that node.
            val jsonContext_application = JsonBuilderContext(__jsonContext_application.factory.objectNode(), __jsonContext_application.factory, __jsonContext_application.mapper)
            // The null test passes the compiler even though the parameter type cannot be null.
            // When it holds, the identifier is serialized into the child node through the service
            // registry.
            if (application != null) jsonify_ApplicationIdentifier(application, jsonContext_application, __service.registry)
            // Attaching the nested node is a separate step from creating the "application" key on
            // line 35. A field built on line 36 but not attached here would leave that key without
            // the serialized identifier.
            __jsonContext_application.nodeSetter(jsonContext_application.node)
            // Some fields go through inlineKOption instead of a nested context. The lambda
            // receives the unwrapped value and writes it directly under the key, with no nested
            // builder.
            inlineKOption(__json, "name", name, {
                value(it)
            })
            val __jsonContext_description = __json.putContext("description")
            val jsonContext_description = JsonBuilderContext(__jsonContext_description.factory.objectNode(), __jsonContext_description.factory, __jsonContext_description.mapper)
            // Each nested field follows the same four steps: create the key, build a child object
            // node, fill it through a type-specific serializer, then attach the node. The
            // serializer is picked by the option's element type, so nullable strings, plain
            // strings, booleans and the auth type each call their own function.
            if (description != null) jsonify_KOption_String(description, jsonContext_description, __service.registry)
            __jsonContext_description.nodeSetter(jsonContext_description.node)
            val __jsonContext_pictureAttachmentId = __json.putContext("pictureAttachmentId")
            val jsonContext_pictureAttachmentId = JsonBuilderContext(__jsonContext_pictureAttachmentId.factory.objectNode(), __jsonContext_pictureAttachmentId.factory, __jsonContext_pictureAttachmentId.mapper)
            // A nullable-string option has its own serializer, separate from the plain-string one
            // on line 44.
            if (pictureAttachmentId != null) jsonify_KOption_StringNullable(pictureAttachmentId, jsonContext_pictureAttachmentId, __service.registry)
            __jsonContext_pictureAttachmentId.nodeSetter(jsonContext_pictureAttachmentId.node)
            val __jsonContext_defaultExternalPicture = __json.putContext("defaultExternalPicture")
            val jsonContext_defaultExternalPicture = JsonBuilderContext(__jsonContext_defaultExternalPicture.factory.objectNode(), __jsonContext_defaultExternalPicture.factory, __jsonContext_defaultExternalPicture.mapper)
            if (defaultExternalPicture != null) jsonify_KOption_StringNullable(defaultExternalPicture, jsonContext_defaultExternalPicture, __service.registry)
            __jsonContext_defaultExternalPicture.nodeSetter(jsonContext_defaultExternalPicture.node)
            inlineKOption(__json, "clientSecret", clientSecret, {
                value(it)
            })
            inlineKOption(__json, "clientCredentialsFlowEnabled", clientCredentialsFlowEnabled, {
                value(it)
            })
            val __jsonContext_codeFlowEnabled = __json.putContext("codeFlowEnabled")
            val jsonContext_codeFlowEnabled = JsonBuilderContext(__jsonContext_codeFlowEnabled.factory.objectNode(), __jsonContext_codeFlowEnabled.factory, __jsonContext_codeFlowEnabled.mapper)
            if (codeFlowEnabled != null) jsonify_KOption_Boolean(codeFlowEnabled, jsonContext_codeFlowEnabled, __service.registry)
            __jsonContext_codeFlowEnabled.nodeSetter(jsonContext_codeFlowEnabled.node)
            val __jsonContext_codeFlowRedirectURIs = __json.putContext("codeFlowRedirectURIs")
            val jsonContext_codeFlowRedirectURIs = JsonBuilderContext(__jsonContext_codeFlowRedirectURIs.factory.objectNode(), __jsonContext_codeFlowRedirectURIs.factory, __jsonContext_codeFlowRedirectURIs.mapper)
            if (codeFlowRedirectURIs != null) jsonify_KOption_StringNullable(codeFlowRedirectURIs, jsonContext_codeFlowRedirectURIs, __service.registry)
            __jsonContext_codeFlowRedirectURIs.nodeSetter(jsonContext_codeFlowRedirectURIs.node)
            inlineKOption(__json, "pkceRequired", pkceRequired, {
                value(it)
            })
            val __jsonContext_publicClientsAllowed = __json.putContext("publicClientsAllowed")
            val jsonContext_publicClientsAllowed = JsonBuilderContext(__jsonContext_publicClientsAllowed.factory.objectNode(), __jsonContext_publicClientsAllowed.factory, __jsonContext_publicClientsAllowed.mapper)
            if (publicClientsAllowed != null) jsonify_KOption_Boolean(publicClientsAllowed, jsonContext_publicClientsAllowed, __service.registry)
            __jsonContext_publicClientsAllowed.nodeSetter(jsonContext_publicClientsAllowed.node)
            inlineKOption(__json, "implicitFlowEnabled", implicitFlowEnabled, {
                value(it)
            })
            val __jsonContext_implicitFlowRedirectURIs = __json.putContext("implicitFlowRedirectURIs")
            val jsonContext_implicitFlowRedirectURIs = JsonBuilderContext(__jsonContext_implicitFlowRedirectURIs.factory.objectNode(), __jsonContext_implicitFlowRedirectURIs.factory, __jsonContext_implicitFlowRedirectURIs.mapper)
            if (implicitFlowRedirectURIs != null) jsonify_KOption_StringNullable(implicitFlowRedirectURIs, jsonContext_implicitFlowRedirectURIs, __service.registry)
            __jsonContext_implicitFlowRedirectURIs.nodeSetter(jsonContext_implicitFlowRedirectURIs.node)
            val __jsonContext_endpointUri = __json.putContext("endpointUri")
            val jsonContext_endpointUri = JsonBuilderContext(__jsonContext_endpointUri.factory.objectNode(), __jsonContext_endpointUri.factory, __jsonContext_endpointUri.mapper)
            if (endpointUri != null) jsonify_KOption_StringNullable(endpointUri, jsonContext_endpointUri, __service.registry)
            __jsonContext_endpointUri.nodeSetter(jsonContext_endpointUri.node)
            val __jsonContext_endpointSslVerification = __json.putContext("endpointSslVerification")
            val jsonContext_endpointSslVerification = JsonBuilderContext(__jsonContext_endpointSslVerification.factory.objectNode(), __jsonContext_endpointSslVerification.factory, __jsonContext_endpointSslVerification.mapper)
            if (endpointSslVerification != null) jsonify_KOption_Boolean(endpointSslVerification, jsonContext_endpointSslVerification, __service.registry)
            __jsonContext_endpointSslVerification.nodeSetter(jsonContext_endpointSslVerification.node)
            val __jsonContext_hasVerificationToken = __json.putContext("hasVerificationToken")
            val jsonContext_hasVerificationToken = JsonBuilderContext(__jsonContext_hasVerificationToken.factory.objectNode(), __jsonContext_hasVerificationToken.factory, __jsonContext_hasVerificationToken.mapper)
            if (hasVerificationToken != null) jsonify_KOption_Boolean(hasVerificationToken, jsonContext_hasVerificationToken, __service.registry)
            __jsonContext_hasVerificationToken.nodeSetter(jsonContext_hasVerificationToken.node)
            val __jsonContext_hasPublicKeySignature = __json.putContext("hasPublicKeySignature")
            val jsonContext_hasPublicKeySignature = JsonBuilderContext(__jsonContext_hasPublicKeySignature.factory.objectNode(), __jsonContext_hasPublicKeySignature.factory, __jsonContext_hasPublicKeySignature.mapper)
            if (hasPublicKeySignature != null) jsonify_KOption_Boolean(hasPublicKeySignature, jsonContext_hasPublicKeySignature, __service.registry)
            __jsonContext_hasPublicKeySignature.nodeSetter(jsonContext_hasPublicKeySignature.node)
            val __jsonContext_hasSigningKey = __json.putContext("hasSigningKey")
            val jsonContext_hasSigningKey = JsonBuilderContext(__jsonContext_hasSigningKey.factory.objectNode(), __jsonContext_hasSigningKey.factory, __jsonContext_hasSigningKey.mapper)
            if (hasSigningKey != null) jsonify_KOption_Boolean(hasSigningKey, jsonContext_hasSigningKey, __service.registry)
            __jsonContext_hasSigningKey.nodeSetter(jsonContext_hasSigningKey.node)
            val __jsonContext_appLevelAuth = __json.putContext("appLevelAuth")
            val jsonContext_appLevelAuth = JsonBuilderContext(__jsonContext_appLevelAuth.factory.objectNode(), __jsonContext_appLevelAuth.factory, __jsonContext_appLevelAuth.mapper)
            // The auth-type option has its own serializer. Changing the parameter's type would
            // need a matching serializer here.
            if (appLevelAuth != null) jsonify_KOption_EndpointAppLevelAuthUpdateType(appLevelAuth, jsonContext_appLevelAuth, __service.registry)
            __jsonContext_appLevelAuth.nodeSetter(jsonContext_appLevelAuth.node)
            val __jsonContext_sslKeystoreAuth = __json.putContext("sslKeystoreAuth")
            val jsonContext_sslKeystoreAuth = JsonBuilderContext(__jsonContext_sslKeystoreAuth.factory.objectNode(), __jsonContext_sslKeystoreAuth.factory, __jsonContext_sslKeystoreAuth.mapper)
            if (sslKeystoreAuth != null) jsonify_KOption_StringNullable(sslKeystoreAuth, jsonContext_sslKeystoreAuth, __service.registry)
            __jsonContext_sslKeystoreAuth.nodeSetter(jsonContext_sslKeystoreAuth.node)
            val __jsonContext_basicAuthUsername = __json.putContext("basicAuthUsername")
            val jsonContext_basicAuthUsername = JsonBuilderContext(__jsonContext_basicAuthUsername.factory.objectNode(), __jsonContext_basicAuthUsername.factory, __jsonContext_basicAuthUsername.mapper)
            if (basicAuthUsername != null) jsonify_KOption_String(basicAuthUsername, jsonContext_basicAuthUsername, __service.registry)
            __jsonContext_basicAuthUsername.nodeSetter(jsonContext_basicAuthUsername.node)
            val __jsonContext_basicAuthPassword = __json.putContext("basicAuthPassword")
            val jsonContext_basicAuthPassword = JsonBuilderContext(__jsonContext_basicAuthPassword.factory.objectNode(), __jsonContext_basicAuthPassword.factory, __jsonContext_basicAuthPassword.mapper)
            if (basicAuthPassword != null) jsonify_KOption_String(basicAuthPassword, jsonContext_basicAuthPassword, __service.registry)
            __jsonContext_basicAuthPassword.nodeSetter(jsonContext_basicAuthPassword.node)
            val __jsonContext_bearerAuthToken = __json.putContext("bearerAuthToken")
            val jsonContext_bearerAuthToken = JsonBuilderContext(__jsonContext_bearerAuthToken.factory.objectNode(), __jsonContext_bearerAuthToken.factory, __jsonContext_bearerAuthToken.mapper)
            if (bearerAuthToken != null) jsonify_KOption_String(bearerAuthToken, jsonContext_bearerAuthToken, __service.registry)
            __jsonContext_bearerAuthToken.nodeSetter(jsonContext_bearerAuthToken.node)
            // The root tree is wrapped as-is, so any field added after this line would not be part
            // of the request.
            val __jsonPayload: JsonObject = JsonObjectWrapper(__jsonPayloadTree)
            // The request is named by interface and method. The boolean argument and the result
            // closure are passed straight to the service. The closure parses the response into the
            // returned reference, and the not-null variant of the call is used because the
            // method's return type cannot be null.
            __service.makeCallNotNull("Applications", "updateApp", __jsonPayload, true, parser = ApplicationsProxyUpdateAppResultClosure1x1())
        }
        // The decorated call's result is returned unchanged as the reference to the updated
        // application.
        return __res
    }

}
