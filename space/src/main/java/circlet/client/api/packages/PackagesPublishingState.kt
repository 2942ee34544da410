/*
 * Models a package publishing outcome that always carries its publishingId: Status adds progress
 * text, Failure adds error text, and Success adds nothing.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class PackagesPublishingState(val publishingId: String) {
    class Status(publishingId: String, val status: String) : PackagesPublishingState(publishingId)
    class Success(publishingId: String) : PackagesPublishingState(publishingId)
    class Failure(publishingId: String, val error: String) : PackagesPublishingState(publishingId)
}
