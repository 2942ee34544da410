/*
 * Fixes the JVM class name for the top-level OAuth2 client secret helper.
 */
@file:JvmName("ES_OAuth2AuthModuleSettingsKt")

package circlet.client.api.auth.modules

fun ES_OAuth2AuthModuleSettings.nonBlankClientSecretOrOld(oldSettings: ES_OAuth2AuthModuleSettings): String {
    // A non-blank new secret wins. Example: a blank new secret with old "abc" yields "abc", while
    // both blank throws IllegalStateException.
    return clientSecret.takeIf { it.isNotBlank() } ?: oldSettings.clientSecret.takeIf { it.isNotBlank() }
    ?: error("Client secret is not expected to be blank")
}
