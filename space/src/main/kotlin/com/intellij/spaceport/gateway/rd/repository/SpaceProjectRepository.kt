package com.intellij.spaceport.gateway.rd.repository

import circlet.client.api.PR_Project
import circlet.platform.api.Ref

/**
 * A repository of a project of the service, as the create form offers it: its project, whether the
 * signed-in user may read the project's repositories, and its name.
 */
data class SpaceProjectRepository(
    val project: Ref<PR_Project>,
    val hasPermission: Boolean,
    val name: String
)
