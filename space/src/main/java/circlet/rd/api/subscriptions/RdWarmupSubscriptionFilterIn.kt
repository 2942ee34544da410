/*
 * Accepts the warm-up subscription filter as input, where project and dev configuration arrive as
 * plain strings rather than references; devConfId carries the WarmupNotifications flag.
 */
package circlet.rd.api.subscriptions

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.RdWorkspaceService

import platform.common.ApiFlagAnnotation

@ApiSerializable
class RdWarmupSubscriptionFilterIn(
    val project: String?,
    val repositoryName: String?,
    val branchSpec: List<String>?,
    @ApiFlagAnnotation(RdWorkspaceService.Flags.WarmupNotifications::class)
    val devConfId: String?
) : SubscriptionFilterIn
