package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a link to a team.
 */
@ApiSerializable
class RtTeamLinkDetails
