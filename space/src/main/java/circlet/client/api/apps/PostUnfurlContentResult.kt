/*
 * Outcomes of posting unfurl content for one queue item: success, or one of three failure cases.
 * Each case carries the id of the queue item it refers to.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class PostUnfurlContentResult(val queueItemId: String) {
    class Success(queueItemId: String) : PostUnfurlContentResult(queueItemId)
    class EntityNotFound(queueItemId: String) : PostUnfurlContentResult(queueItemId)
    class QueueItemNotFound(queueItemId: String) : PostUnfurlContentResult(queueItemId)
    class NotApproved(queueItemId: String) : PostUnfurlContentResult(queueItemId)
}
