/*
 * Writes diagnostic text to a timestamped temporary UTF-8 file and, when a project is given, opens
 * that file in an editor. Subclass actions call dump, which builds the file name prefix from the
 * action's template text and hands off to dumpToFile. The caller's dumper lambda writes the
 * content through the supplied writer, which is flushed and closed even if the lambda throws. Only
 * after that is the file opened, on the UI thread through invokeAndWait.
 */
package com.jetbrains.rd.platform.internal

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsActions
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.util.application
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date

abstract class DumpAction : AnAction, DumbAware {
    constructor() : super()

    constructor(@NlsActions.ActionText name: String) : super(name)

    protected fun dump(project: Project, dumper: (OutputStreamWriter) -> Unit) {
        val text = templateText

        // The template text must be set, or the non-null assertion throws; spaces are stripped so
        // that "Dump Models" becomes the prefix "DumpModels".
        dumpToFile(project, text!!.replace(" ", ""), dumper)
    }

    companion object {

        fun dumpToFile(project: Project?, name: String, dumper: (OutputStreamWriter) -> Unit) {
           
            // The prefix is the name followed by a yyyyMMdd-HH-mm-ss timestamp, so it always meets
            // createTempFile's three-character minimum, and createTempFile adds a unique part
            // before ".txt".
            val file = File.createTempFile(
                name + SimpleDateFormat("yyyyMMdd-HH-mm-ss")
                    .format(Date()), ".txt"
            )

            val writer = OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8)
            try {
                dumper(writer)
            } finally {
                writer.flush()
                writer.close()
            }

            if (project != null) {
                // invokeAndWait blocks the calling thread until the editor has opened the file.
                application.invokeAndWait({
                    openInEditor(file, project)
                })
            }

        }

        private fun openInEditor(file: File, project: Project) {
            // The refresh makes the virtual file system see the newly written file; the non-null
            // assertion throws if it still cannot be found.
            val vFile = LocalFileSystem.getInstance().refreshAndFindFileByIoFile(file)
            FileEditorManager.getInstance(project).openFile(vFile!!, true)
        }
    }
}
