package circlet.projects

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import runtime.reactive.LoadingProperty

/**
 * The projects the member keeps in the navigation bar.
 */
interface NavBarProjectsVM {
    /**
     * A loading property: the list may not be there yet when it is read.
     */
    val projects: LoadingProperty<List<Ref<PR_Project>>>

    /**
     * Takes the project out of the navigation bar.
     */
    suspend fun remove(projectId: String)
}
