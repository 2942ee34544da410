package circlet.documentFilters

import circlet.client.api.DocumentBodyType
import circlet.client.api.TD_MemberProfile
import circlet.workspaces.Workspace

/**
 * The presets of a documents list's filters: the [title] shown, whether the author is the current
 * user ([byMe]; otherwise the author is not filtered) and the sharing, publication and body type
 * filters they set. [CUSTOM] stands for filters that match no other preset.
 */
enum class QuickFilter(
    val title: String,
    private val byMe: Boolean,
    val sharingStatus: SharingStatus?,
    val publicationStatus: PublicationStatusFilter?,
    val bodyType: DocumentBodyType?,
) {
    ALL("All documents", false, null, null, null),
    MY_DOCUMENTS("My documents", true, null, null, null),
    MY_PRIVATE("My private documents", true, SharingStatus.PRIVATE, null, null),
    SHARED_WITH_ME("Shared with me", false, SharingStatus.SHARED_DIRECTLY, null, null),
    MY_DRAFTS("My drafts", true, null, PublicationStatusFilter.notPublished, null),
    /**
     * This has the same filters as ALL, but findMatching skips it, so it is returned only as the
     * fallback.
     */
    CUSTOM("Custom", false, null, null, null);

    /**
     * The author this preset filters on for the signed-in member [me] (null: any author).
     */
    fun author(me: TD_MemberProfile): TD_MemberProfile? = me.takeIf { byMe }

    companion object {
        /**
         * The first preset whose filters are the given ones, else [CUSTOM].
         */
        fun findMatching(
            workspace: Workspace,
            author: TD_MemberProfile?,
            sharingStatus: SharingStatus?,
            publicationStatus: PublicationStatusFilter?,
            bodyType: DocumentBodyType?,
        ): QuickFilter {
            // The presets' authors are resolved against the signed-in member, so a given author
            // matches the "my" presets only when it is that member.
            val me = workspace.me.value
            // Entries are tried in declaration order and the first match wins. With every filter
            // null, ALL matches before anything else.
            return entries.firstOrNull {
                it != CUSTOM && it.author(me) == author && it.sharingStatus == sharingStatus &&
                    it.publicationStatus == publicationStatus && it.bodyType == bodyType
            } ?: CUSTOM
        }
    }
}
