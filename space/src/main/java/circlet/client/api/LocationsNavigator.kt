/*
 * Converts chat navigation state between query parameters and ChatLocationParameters, turns an
 * AppPreset into a map of query values, and builds Location paths by filling {name} placeholders.
 * Both chat readers go through one lambda-based function, so plain map lookups and router lookups
 * decode the same four keys in the same way. putChatLocationParameters writes those same keys
 * back, which lets parameters round-trip.
 */
package circlet.client.api

import runtime.routing.AsyncRouter
import runtime.routing.Location
import runtime.routing.LocationParameterBuilder

fun getChatLocationParameters(queryParameters: Map<String, String?>): ChatLocationParameters = getChatLocationParameters { queryParameters[it] }

fun AsyncRouter.Builder.getChatLocationParameters(): ChatLocationParameters = getChatLocationParameters { getParameterValue(it) }

/**
 * An absent fullscreen key gives false, and so does any text other than "true" in any letter case,
 * because of toBoolean.
 */
fun getChatLocationParameters(getParameterValue: (String) -> String?): ChatLocationParameters {
    return ChatLocationParameters(
        contactKey = getParameterValue("contact-key"),
        messageId = getParameterValue("message"),
        fullscreen = getParameterValue("fullscreen")?.toBoolean() ?: false,
        channelInfoTab = getParameterValue("channelInfoTab")
    )
}

fun LocationParameterBuilder.putChatLocationParameters(parameters: ChatLocationParameters) {
    put("contact-key", parameters.contactKey)
    put("message", parameters.messageId)
    // takeIf turns false into null, so only "true" is ever passed; reading a missing key back
    // still yields false.
    put("fullscreen", parameters.fullscreen.takeIf { it }?.toString())
    put("channelInfoTab", parameters.channelInfoTab)
}

/**
 * Nullable booleans become "true" or "false", or stay null when unset; string fields pass through
 * unchanged.
 */
internal fun appPresetParameters(appPreset: AppPreset): Map<String, String?> = mapOf(
    "name" to appPreset.name,
    "description" to appPreset.description,
    "email" to appPreset.email,
    "picture" to appPreset.defaultExternalPicture,
    "endpoint" to appPreset.endpoint,
    "state" to appPreset.state,
    "client-credentials-flow-enabled" to appPreset.clientCredentialsFlowEnabled?.toString(),
    "implicit-flow-enabled" to appPreset.implicitFlowEnabled?.toString(),
    "implicit-flow-redirect-uris" to appPreset.implicitFlowRedirectURIs,
    "code-flow-enabled" to appPreset.codeFlowEnabled?.toString(),
    "code-flow-redirect-uris" to appPreset.codeFlowRedirectURIs,
    "pkce-required" to appPreset.pkceRequired?.toString(),
    "public-clients-allowed" to appPreset.publicClientsAllowed?.toString(),
    "has-signing-key" to appPreset.hasSigningKey?.toString(),
    "has-public-key-signature" to appPreset.hasPublicKeySignature?.toString(),
    "pair" to appPreset.pair?.toString(),
    "marketplace-app" to appPreset.marketplaceAppId,
    "min-space-version" to appPreset.minSpaceVersion,
    "max-space-version" to appPreset.maxSpaceVersion,
    "tracker-name" to appPreset.trackerName,
    "tracker-url" to appPreset.trackerUrl
)

/**
 * Removes every slash, so that a value cannot add path segments; for example "a/b" becomes "ab".
 */
fun removeForbiddenSymbols(s: String): String = s.replace("/", "")

/**
 * Matches a brace-enclosed name that contains no slash or opening brace, such as "{id}" in
 * "/p/{id}"; group 1 keeps the braces.
 */
private val paramRegex = "(\\{[^\\/{]+\\})".toRegex()

// Replaces each {name} placeholder in the template, in order, with the value at the same position
private fun interpolate(template: String, vararg params: Any): String {
    // Placeholders are collected in template order; because the braces are kept, each later
    // replace targets the whole "{name}" token.
    val paramNames = paramRegex.findAll(template).map { it.groupValues[1] }.toList()
    // Throws unless there is exactly one value per placeholder found, counting repeats.
    paramNames.size.takeIf { it != params.size }?.let {
        throw IllegalArgumentException("Wrong number of params. Names: $paramNames. Values: ${params.toList()}")
    }
    // For "/a/{x}/b/{y}" with "1" and "2", the result is "/a/1/b/2"; a repeated name is counted
    // twice, but the first replace fills every occurrence with the first value.
    return paramNames.foldIndexed(template) { index, acc, name -> acc.replace(name, params[index].toString()) }
}

/**
 * Interpolates the template with params and appends the result to this Location through append.
 */
fun Location.location(location: String, vararg params: String): Location = Location(append(interpolate(location, *params)))

/**
 * Marks the location for compact unfurling by adding the query parameter compact-unfurl=true.
 */
fun Location.forCompactUnfurl(): Location = withParameters(mapOf("compact-unfurl" to "true"))
