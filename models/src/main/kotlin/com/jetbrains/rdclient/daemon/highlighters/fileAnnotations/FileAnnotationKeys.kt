package com.jetbrains.rdclient.daemon.highlighters.fileAnnotations

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.Key

// Where the file annotations are kept: a highlighter's own, and the ones of an editor's file.

private val FILE_ANNOTATION_KEY = Key<FileAnnotationInfo>("FILE_ANNOTATION_KEY")

/**
 * Each change stores a new list, so a list read earlier does not change under its reader.
 */
private val EDITOR_FILE_ANNOTATIONS_KEY = Key<List<FileAnnotationInfo>>("EDITOR_FILE_ANNOTATIONS_KEY")

fun RangeHighlighter.getFileAnnotation(): FileAnnotationInfo? = getUserData(FILE_ANNOTATION_KEY)

/**
 * Passing null removes the highlighter's annotation.
 */
fun RangeHighlighter.setFileAnnotation(info: FileAnnotationInfo?) = putUserData(FILE_ANNOTATION_KEY, info)

/** The annotations the backend's highlighters put on the editor's file, in the order they came. */
fun Editor.getFileAnnotations(): List<FileAnnotationInfo> = getUserData(EDITOR_FILE_ANNOTATIONS_KEY).orEmpty()

/**
 * Internal: code outside the module can read an editor's annotations but not replace them.
 */
internal fun Editor.setFileAnnotations(annotations: List<FileAnnotationInfo>) = putUserData(EDITOR_FILE_ANNOTATIONS_KEY, annotations)
