/*
 * Reads the first repository of VCS data and its status; an empty repository list makes first()
 * throw.
 */
package circlet.rd.vcs

import circlet.rd.api.RdRepository
import circlet.rd.api.RdRepositoryStatus
import circlet.rd.api.RdVcsData

val RdVcsData.repository: RdRepository
    get() = this.repositories.first()

val RdVcsData.status: RdRepositoryStatus?
    get() = repository.status
