package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * What an application's menu action gave.
 */
@ApiSerializable
class AppActionResult
