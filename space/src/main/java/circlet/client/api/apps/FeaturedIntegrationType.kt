/*
 * Featured integration kinds, each with an explicit orderNumber for OrderedEnum; Unknown is 0.
 */
package circlet.client.api.apps

import platform.db.annotations.OrderedEnum

enum class FeaturedIntegrationType(override val orderNumber: Int) : OrderedEnum {
    Unknown(0),
    Jenkins(1),
    TeamCity(2),
    Jira(3),
    YouTrack(4),
    Slack(5),
}
