// Stand-in for the IDE platform's Necropolis: the project service that keeps the last state of closed editors to show
// it at once when they open again; the stand-in keeps none.
package com.intellij.openapi.editor.impl.zombie

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

@Service(Service.Level.PROJECT)
class Necropolis(val project: Project)
