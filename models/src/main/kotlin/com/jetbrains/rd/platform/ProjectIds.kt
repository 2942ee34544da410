package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.UUID

private val rdProjectIdKey = Key.create<RdProjectId>("rd.platform.RdProjectId")

/** The id under which both sides name this project; given on first request, kept with the project. */
fun Project.getRdProjectId(): RdProjectId? {
  if (isDefault) return null
  synchronized(this) {
    return getUserData(rdProjectIdKey) ?: RdProjectId(UUID.randomUUID().toString()).also { putUserData(rdProjectIdKey, it) }
  }
}

/** The open project of this id, or null. */
fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.getRdProjectId() == this }
