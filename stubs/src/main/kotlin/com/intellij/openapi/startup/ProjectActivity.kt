// Stand-in for the IDE platform's project activities (extension com.intellij.postStartupActivity),
// run when a project is opened.
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

interface ProjectActivity {
  suspend fun execute(project: Project)
}
