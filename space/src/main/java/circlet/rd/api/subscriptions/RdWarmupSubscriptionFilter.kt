/*
 * Carries the stored form of a warm-up subscription filter: project as a typed reference,
 * repository name, branch specs and dev configuration, each nullable.
 */
package circlet.rd.api.subscriptions

import circlet.client.api.PR_Project
import circlet.client.api.SubscriptionFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.spaceport.RdDevConfiguration

import platform.common.ApiFlagAnnotation

/**
 * Unlike the input filter, project and dev configuration are typed references here; devConf is
 * marked with the WarmupNotifications flag.
 */
@ApiSerializable
class RdWarmupSubscriptionFilter(
    val project: Ref<PR_Project>?,
    val repositoryName: String?,
    val branchSpec: List<String>?,
    @ApiFlagAnnotation(RdWorkspaceService.Flags.WarmupNotifications::class)
    val devConf: Ref<RdDevConfiguration>?,
) : SubscriptionFilter
