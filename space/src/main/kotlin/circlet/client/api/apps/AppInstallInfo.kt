package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * What installing an application from a preset takes.
 */
@ApiSerializable
class AppInstallInfo
