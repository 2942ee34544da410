package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * An application as the paged list of applications shows it.
 */
@ApiSerializable
class AppInfo

/**
 * The order of a list of applications.
 */
@ApiSerializable
class AppsOrdering

/**
 * The error of the last call that the service made to an application's endpoint.
 */
@ApiSerializable
class AppConnectionError

/**
 * Whether an application fits the service's version.
 */
@ApiSerializable
class AppCompatibilityStatus
