package com.intellij.spaceport.gateway.rd.repository

import circlet.platform.client.XPagedListOnFlux
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * The repositories to create an environment from: the pages of repositories (one list per
 * project), the repository given up front, the one picked, and whether the user may create an
 * environment in its project.
 */
interface SpaceCreateRdRepositoriesVm {
    /**
     * Null when no repository is given up front.
     */
    val initialRepository: Property<SpaceProjectRepository?>
    val selectedRepository: MutableProperty<SpaceProjectRepository?>
    /**
     * Each page item is a list of repositories, one list per project.
     */
    val repositories: Property<XPagedListOnFlux<List<SpaceProjectRepository>>>
    val hasPermissionsToCreateDevEnv: Property<Boolean>
}
