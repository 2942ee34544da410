/*
 * Decides whether the personal documents tree shows the "shared with me" container. The flag
 * short-circuits to true; otherwise it asks the personal documents API for the first batch of
 * documents shared with the current member and answers whether that batch has any item.
 */
package circlet.documents

import circlet.client.api.ProfileIdentifier
import circlet.client.api.impl.personalDocuments
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import runtime.batch.batchFirst

/**
 * Whether the personal tree shows the "shared with me" container: always when it is shown without
 * shared folders, otherwise only when some folder is shared with the member.
 */
internal class PersonalDocumentsTreeDataProviderShouldShowSharedWithMeClosure(
    private val showSharedWithMeWithoutFolders: Boolean,
    private val client: KCircletClient
) : suspend (Lifetimed) -> Boolean {
    override suspend fun invoke(lifetimed: Lifetimed): Boolean {
        if (showSharedWithMeWithoutFolders) return true
        // Only the first batch is fetched, which is enough to tell whether it is empty.
        return personalDocuments(client.api).listSharedWithMe(
            ProfileIdentifier.Me,
            true,
            null,
            null,
            null,
            batchFirst
        ).data.isNotEmpty()
    }
}
