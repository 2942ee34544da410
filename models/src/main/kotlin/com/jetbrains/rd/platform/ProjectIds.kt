package com.jetbrains.rd.platform

import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

/** The open project of this id, or null. */
fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.getRdProjectId() == this }
