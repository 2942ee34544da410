/*
 * Lists the repositories of a Space project as a paged list, or of every project when no project
 * filter is set, and keeps the initial and selected repository consistent with that filter. Each
 * change of the filter builds a fresh paged list. A filter change clears any repository belonging
 * to another project. On the EDT, a lone loaded repository is selected automatically. The
 * selection also drives the permission model that reports whether a dev environment may be
 * created.
 */
package com.intellij.spaceport.gateway.rd.repository

import circlet.client.api.PR_Project
import circlet.client.api.PrincipalIn
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectPermissionTarget
import circlet.client.api.ProjectReposRecord
import circlet.client.api.identifier
import circlet.client.api.impl.permissionChecker
import circlet.client.api.impl.projects
import circlet.common.permissions.RepoConnection
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtensionRef
import circlet.platform.client.xTransformedPagedListOnFlux
import circlet.workspaces.Workspace
import com.intellij.openapi.application.runInEdt
import com.intellij.spaceport.gateway.rd.SpaceCreateRdPermissionsInProjectModel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.emptyBatch
import runtime.batch.toBatch
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.effect
import runtime.reactive.lastLoadedValueOrDefault
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

class SpaceCreateRdRepositoriesVmImpl(override val lifetime: Lifetime,
                                      private val space: Workspace,
                                      filterProject: Property<Ref<PR_Project>?>,
                                      repository: SpaceProjectRepository?
) : SpaceCreateRdRepositoriesVm, Lifetimed {

    private val _initialRepository = mutableProperty(repository)
    override val initialRepository: Property<SpaceProjectRepository?> = _initialRepository

    override val selectedRepository: MutableProperty<SpaceProjectRepository?> = mutableProperty(repository)

    /**
     * Recomputed on every filterProject change, so switching projects replaces the whole paged
     * list instead of filtering the old one.
     */
    override val repositories: Property<XPagedListOnFlux<List<SpaceProjectRepository>>> =
        lifetime.map(filterProject) { mapped, project ->
            // the lifetime of the mapped value, not the view model's
            repositories(mapped.lifetime, space.client, project)
        }

    private val permissionVm = SpaceCreateRdPermissionsInProjectModel(lifetime, space, selectedRepository)

    /**
     * Reads as true until the permission model has loaded a value, so the create action is not
     * blocked while the check is pending.
     */
    override val hasPermissionsToCreateDevEnv: Property<Boolean> =
        lifetime.lastLoadedValueOrDefault(permissionVm.hasPermissionsToCreateDevEnv, true)


    private fun repositories(
        lifetime: Lifetime,
        client: KCircletClient,
        project: Ref<PR_Project>?
    ): XPagedListOnFlux<List<SpaceProjectRepository>> {
        // Each page is a batch of project refs, and each ref expands into its own list of
        // repositories, so elements hold a list of lists that the init block flattens.
        return lifetime.xTransformedPagedListOnFlux(
            client = client,
            result = { projectRefs ->
                projectRefs.map { projectRef ->
                    val projectRepos = projectRef.toExtensionRef(ProjectReposRecord::class).resolveOrFetch().repos
                    // Read access is checked for the current profile once per project, and the
                    // result is shared by every repository of that project.
                    val hasPermission = space.client.api.permissionChecker().checkPermission(
                        PrincipalIn.Profile(ProfileIdentifier.Me),
                        RepoConnection.Read.uniqueCode.code,
                        ProjectPermissionTarget(projectRef.resolve().identifier)
                    )
                    projectRepos.map {
                        SpaceProjectRepository(projectRef, hasPermission, it.name)
                    }
                }
            },
            keyFn = { it.id },
            loadImmediately = true,
            getBatch = { batch ->
                project?.let {
                    // With a filter, the only batch holds that single project; otherwise projects
                    // are paged from the server, and a null result becomes an empty batch.
                    listOf(project).toBatch()
                } ?: client.api.projects().projectsBatch(batch, null) ?: emptyBatch()
            }
        )
    }

    init {

        // Switching the filter from project A to project B clears a repository of A from both
        // initial and selected.
        filterProject.forEach(lifetime) { currentFilterProject ->
            if (currentFilterProject?.id != _initialRepository.value?.project?.id) {
                _initialRepository.value = null
            }
            if (currentFilterProject?.id != selectedRepository.value?.project?.id) {
                selectedRepository.value = null
            }
        }

        // The effect re-runs whenever the list is replaced or its loaded elements change.
        runInEdt {
            effect(lifetime) {
                val currentRepositoriesFlux = getLive(repositories)
                val currentRepositories = getLive(currentRepositoriesFlux.elements).list.flatten()
                // Only exactly one repository is auto-selected; zero or several leave the current
                // selection untouched rather than clearing it.
                val repositoryToSelect = currentRepositories.singleOrNull()
                if (repositoryToSelect != null) {
                    selectedRepository.value = repositoryToSelect
                }
            }
        }
    }
}
