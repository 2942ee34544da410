/*
 * Declares the ProfileDocumentsRootFolderRecord arena under PeopleArena, with prefix
 * "profile-docs-root-folder" and single set to true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProfileDocumentsRootFolderArena : ExtArena<ProfileDocumentsRootFolderRecord> {
    override val prefix: String get() = "profile-docs-root-folder"
    override val single: Boolean get() = true
    override val parent: PeopleArena get() = PeopleArena
}
