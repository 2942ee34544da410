package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

/**
 * The id under which the protocol names this project: its location, or its name where it has none.
 */
fun Project.getRdProjectId(): RdProjectId = RdProjectId(basePath ?: name)
