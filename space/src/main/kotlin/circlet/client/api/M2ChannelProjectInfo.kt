package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.RefResolver

/**
 * A channel's contact that belongs to a project.
 */
interface M2ChannelProjectInfo {
    /**
     * Nullable: a contact may name no project; the resolver may be absent.
     */
    fun relatedProject(resolver: RefResolver?): Ref<PR_Project>?
}
