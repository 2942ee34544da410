package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref

/**
 * Reports the changed folders of an arena that the "shared with me" list shows (those in
 * [foldersMap]); other folders of the arena are not on the list and are left out.
 */
internal class PersonalDocumentsTreeDataProviderLoadSharedWithMeChildrenClosure2x3x1x1(
    private val onFolderUpdate: (Ref<DocumentFolder>, Boolean?) -> Unit,
    private val provider: PersonalDocumentsTreeDataProvider,
    private val foldersMap: Map<String, DocumentFolder>
) : suspend (List<DocumentFolder>) -> Unit {
    override suspend fun invoke(foldersNew: List<DocumentFolder>) {
        for (folderNew in foldersNew) {
            // Folders that the list does not show are skipped, so updates reach only the listed
            // rows.
            if (folderNew.id !in foldersMap) continue
            // The ref takes the folder's own arena id. The Boolean is left null, so only the
            // change itself is reported.
            onFolderUpdate(Ref(folderNew.id, folderNew.arenaId, provider.client.arena), null)
        }
    }
}
