package circlet.client.api

import circlet.platform.api.Ref

/**
 * The identifier of the member by the id of the profile's ref, as the calls about a member take it.
 */
fun Ref<TD_MemberProfile>.getIdentifier(): ProfileIdentifier.Id = ProfileIdentifier.Id(id)
