// Stand-in for the IDE platform's project manager: the default project, and opening a folder as a
// project, which runs the project activities (extension com.intellij.postStartupActivity).
package com.intellij.openapi.project

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.startup.ProjectActivity
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

open class ProjectManager {
  val defaultProject: Project by lazy { ProjectImpl(null, default = true) }
  private val open = CopyOnWriteArrayList<Project>()

  val openProjects: Array<Project> get() = open.toTypedArray()

  suspend fun openProject(path: Path): Project {
    val project = ProjectImpl(path)
    open.add(project)
    for (activity in ACTIVITY_EP.extensionList) {
      activity.execute(project)
    }
    return project
  }

  companion object {
    private val ACTIVITY_EP = ExtensionPointName<ProjectActivity>("com.intellij.postStartupActivity")
    private val theInstance by lazy { ProjectManager() }

    @JvmStatic fun getInstance(): ProjectManager = theInstance
  }
}
