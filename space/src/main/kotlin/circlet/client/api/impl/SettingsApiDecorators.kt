package circlet.client.api.impl

import circlet.client.api.Settings
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Settings.
 */
object SettingsApiDecorators : ApiDecoratorCollection()

fun ApiService.settings(): Settings = SettingsProxy(this, SettingsApiDecorators)

/**
 * Both functions would compile to the same static method, and the JvmName keeps them apart.
 */
@JvmName("settingsOf")
fun settings(api: ApiService): Settings = api.settings()
