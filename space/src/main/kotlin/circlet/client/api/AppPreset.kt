package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A preset an application is installed from: what the installed application is named and how it
 * authenticates, each left out when the preset does not say.
 */
@ApiSerializable
class AppPreset(
    val name: String?,
    val description: String?,
    val email: String?,
    val defaultExternalPicture: String?,
    val endpoint: String?,
    val state: String?,
    val clientCredentialsFlowEnabled: Boolean?,
    val implicitFlowEnabled: Boolean?,
    val implicitFlowRedirectURIs: String?,
    val codeFlowEnabled: Boolean?,
    val codeFlowRedirectURIs: String?,
    val pkceRequired: Boolean?,
    val publicClientsAllowed: Boolean?,
    val hasSigningKey: Boolean?,
    val hasPublicKeySignature: Boolean?,
    val pair: Boolean?,
    val marketplaceAppId: String?,
    val minSpaceVersion: String?,
    val maxSpaceVersion: String?,
    val trackerName: String?,
    val trackerUrl: String?
)
