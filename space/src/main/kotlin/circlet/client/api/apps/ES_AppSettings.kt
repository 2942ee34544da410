package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings of an application: its authorization flows and its endpoint.
 */
@ApiSerializable
data class ES_AppSettings(
    val clientCredentialsFlowEnabled: Boolean?,
    val codeFlowEnabled: Boolean?,
    val codeFlowRedirectURIs: String?,
    val pkceRequired: Boolean?,
    val publicClientsAllowed: Boolean?,
    val implicitFlowEnabled: Boolean?,
    val implicitFlowRedirectURIs: String?,
    val endpointUri: String?,
    val endpointSslVerification: Boolean?,
    val hasVerificationToken: Boolean?
)
