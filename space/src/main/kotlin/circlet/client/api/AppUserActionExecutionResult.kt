package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The result of an action that an user ran in an application.
 */
@ApiSerializable
class AppUserActionExecutionResult
