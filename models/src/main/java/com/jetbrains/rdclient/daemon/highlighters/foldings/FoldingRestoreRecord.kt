/*
 * An immutable value that holds a fold's offsets, identifier and placeholder text.
 */
package com.jetbrains.rdclient.daemon.highlighters.foldings

internal data class FoldingRestoreRecord(val start: Int, val end: Int, val id: String, val foldingText: String)
