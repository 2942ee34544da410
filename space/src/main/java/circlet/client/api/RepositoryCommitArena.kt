/*
 * Deprecated arena for RepositoryCommitRecord with the prefix "repositoryRevision_" and single set
 * to false.
 */
package circlet.client.api

import circlet.platform.api.Arena

@Deprecated("This arena was needed only for showing 'added N commits to the code review' in chats. Kept for compatibility")
object RepositoryCommitArena : Arena<RepositoryCommitRecord> {

    override val prefix = "repositoryRevision_"

    override val single: Boolean = false
}
