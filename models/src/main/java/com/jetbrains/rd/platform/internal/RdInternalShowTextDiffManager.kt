/*
 * Opens the IDE diff viewer on plain texts, either a pair or any number of them. Each
 * TextDiffPresentationData becomes one diff content built from its text, with its title as that
 * pane's header. The request is then shown for the given project, which may be null.
 */
package com.jetbrains.rd.platform.internal

import com.intellij.diff.DiffContentFactory
import com.intellij.diff.DiffManager
import com.intellij.diff.requests.SimpleDiffRequest
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts

object RdInternalShowTextDiffManager {

    fun showDiff(project: Project?,@NlsContexts.DialogTitle windowTitle:String, first: TextDiffPresentationData, second : TextDiffPresentationData) {
        val contentFactory = DiffContentFactory.getInstance()

        val contentFirst = contentFactory.create(first.text)
        val contentSecond = contentFactory.create(second.text)
        val request = SimpleDiffRequest(windowTitle, contentFirst, contentSecond, first.title, second.title)
        DiffManager.getInstance().showDiff(project, request)
    }

    fun showDiff(project: Project?,@NlsContexts.DialogTitle windowTitle:String,data: List<TextDiffPresentationData>) {
        val contentFactory = DiffContentFactory.getInstance()

        // Contents and names are mapped from the same list in the same order, so the i-th title
        // labels the i-th text.
        val contents = data.map { d -> contentFactory.create(d.text) }
        val names = data.map { d -> d.title }
        val request = SimpleDiffRequest(windowTitle, contents, names)
        DiffManager.getInstance().showDiff(project, request)
    }
}
