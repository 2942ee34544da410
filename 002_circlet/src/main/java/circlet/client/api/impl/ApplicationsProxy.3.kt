package circlet.client.api.impl

import circlet.client.api.EndpointAuthCreate
import circlet.client.api.apps.Applications
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// API: Applications
@Suppress("RedundantUnitReturnType")
internal class ApplicationsProxy(
    private val __decorator: ApiDecorator
) : Applications {

    /**
     * The service is resolved through the decorator on first use; flag checks and the registry
     * both come from it.
     */
    private val __service by __decorator
    
    override suspend fun createApp(
        name: String,
        description: String?,
        pictureAttachmentId: String?,
        defaultExternalPicture: String?,
        email: String?,
        clientId: String?,
        clientSecret: String?,
        clientCredentialsFlowEnabled: Boolean?,
        codeFlowEnabled: Boolean?,
        codeFlowRedirectURIs: String?,
        pkceRequired: Boolean?,
        publicClientsAllowed: Boolean?,
        implicitFlowEnabled: Boolean?,
        implicitFlowRedirectURIs: String?,
        endpointUri: String?,
        endpointSslVerification: Boolean?,
        appLevelAuth: EndpointAuthCreate?,
        sslKeystoreAuth: String?,
        hasSigningKey: Boolean?,
        hasPublicKeySignature: Boolean?,
        basicAuthUsername: String?,
        basicAuthPassword: String?,
        bearerAuthToken: String?,
        connectToSpace: Boolean?,
        state: String?
    ): Ref<ES_App> {

        // Every argument except name is optional: a null argument is left out of the payload
        // entirely, never sent as a JSON null.
        return __decorator.decorateApiCall {

            // A fresh factory and root node are made per call so concurrent calls never share a
            // payload tree.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                // name is non-nullable and always written first, with no flag check.
                put("name", name)
                
                if (description != null) {
                    // Sending a description is only allowed when the service reports the
                    // ApplicationDescription flag, so the check runs before the field is added; a
                    // null description skips the check.
                    check(Applications.Flags.ApplicationDescription, __service)
                    put("description", description)
                }
                if (pictureAttachmentId != null) {
                    
                    put("pictureAttachmentId", pictureAttachmentId)
                }
                if (defaultExternalPicture != null) {
                    
                    put("defaultExternalPicture", defaultExternalPicture)
                }
                if (email != null) {
                    // An email is gated on the ApplicationEmail flag in the same way; the check
                    // runs only when email is non-null.
                    check(Applications.Flags.ApplicationEmail, __service)
                    put("email", email)
                }
                if (clientId != null) {
                    
                    put("clientId", clientId)
                }
                if (clientSecret != null) {
                    
                    put("clientSecret", clientSecret)
                }
                if (clientCredentialsFlowEnabled != null) {
                    
                    put("clientCredentialsFlowEnabled", clientCredentialsFlowEnabled)
                }
                if (codeFlowEnabled != null) {
                    
                    put("codeFlowEnabled", codeFlowEnabled)
                }
                if (codeFlowRedirectURIs != null) {
                    
                    put("codeFlowRedirectURIs", codeFlowRedirectURIs)
                }
                if (pkceRequired != null) {
                    
                    put("pkceRequired", pkceRequired)
                }
                if (publicClientsAllowed != null) {
                    // publicClientsAllowed is gated on AuthCodeWithoutSecret, and this applies
                    // even when the value is false, since the check depends on non-null and not on
                    // true.
                    check(Applications.Flags.AuthCodeWithoutSecret, __service)
                    put("publicClientsAllowed", publicClientsAllowed)
                }
                if (implicitFlowEnabled != null) {
                    
                    put("implicitFlowEnabled", implicitFlowEnabled)
                }
                if (implicitFlowRedirectURIs != null) {
                    
                    put("implicitFlowRedirectURIs", implicitFlowRedirectURIs)
                }
                if (endpointUri != null) {
                    
                    put("endpointUri", endpointUri)
                }
                if (endpointSslVerification != null) {
                    
                    put("endpointSslVerification", endpointSslVerification)
                }
                if (appLevelAuth != null) {
                    "appLevelAuth".putValue {
                        value {
                            jsonify_EndpointAuthCreate(
                                appLevelAuth,
                                this,
                                this@ApplicationsProxy.__service.registry
                            )
                        }
                    }
                }
                if (sslKeystoreAuth != null) {
                    
                    put("sslKeystoreAuth", sslKeystoreAuth)
                }
                if (hasSigningKey != null) {
                    
                    put("hasSigningKey", hasSigningKey)
                }
                if (hasPublicKeySignature != null) {
                    
                    put("hasPublicKeySignature", hasPublicKeySignature)
                }
                if (basicAuthUsername != null) {
                    
                    put("basicAuthUsername", basicAuthUsername)
                }
                if (basicAuthPassword != null) {
                    
                    put("basicAuthPassword", basicAuthPassword)
                }
                if (bearerAuthToken != null) {
                    
                    put("bearerAuthToken", bearerAuthToken)
                }
                if (connectToSpace != null) {
                    
                    put("connectToSpace", connectToSpace)
                }
                if (state != null) {
                    
                    put("state", state)
                }
            }
            // The payload is wrapped only after every field has been added, so the call sees the
            // complete object.
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // makeCallNotNull expects a non-null result, which the closure decodes into the
            // returned Ref.
            __service.makeCallNotNull("Applications", "createApp", _payload, true, function = ApplicationsProxyCreateAppResultClosure1x1())
        }
    }



    override fun toString(): String = "ApplicationsProxy"
}
