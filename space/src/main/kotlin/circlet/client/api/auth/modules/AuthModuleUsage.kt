package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable

/**
 * How an authentication module is used, as `AuthModules.usages` lists it.
 */
@ApiSerializable
class AuthModuleUsage
