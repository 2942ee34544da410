package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * The rights an application is authorized for in a context.
 */
@ApiSerializable
class ApplicationAuthorizationInContext
