package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A project as the profile page of one of its members lists it.
 */
@ApiSerializable
class ProjectForProfilePage(val project: Ref<PR_Project>)
