package circlet.applications.extensions

import circlet.client.api.ToggleState
import circlet.client.api.apps.TopLevelPageUiExtensionInternal

/**
 * The application id is the part before the first separator and the code is the rest. "a:p:x"
 * reads back as application "a" and code "p:x". A key with no separator gives an empty application
 * id and the whole key as the code.
 */
private const val KEY_SEPARATOR = ":"

/**
 * The stored on/off state of a top-level page extension: its toggle [key] and the application and unique code
 * the key names.
 */
class ExtensionEnabledState(val key: String, val appId: String, val uniqueCode: String, val isEnabled: Boolean)

/**
 * The code of the page among the application's pages.
 */
fun TopLevelPageUiExtensionInternal.extensionUniqueCode(): String = uniqueCode

/**
 * The key of the page's toggle state: the application id and the page's unique code, joined by ":".
 */
fun TopLevelPageUiExtensionInternal.toggleStateKey(): String = "${app.id}$KEY_SEPARATOR${extensionUniqueCode()}"

/**
 * Reads back the application id and unique code of a [toggleStateKey]; a key without the separator names no
 * application.
 */
fun ToggleState.extensionEnabledState(): ExtensionEnabledState =
    ExtensionEnabledState(key, key.substringBefore(KEY_SEPARATOR, ""), key.substringAfter(KEY_SEPARATOR), enabled)
