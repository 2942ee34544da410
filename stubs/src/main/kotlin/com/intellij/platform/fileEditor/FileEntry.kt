// Stand-in for the IDE platform's FileEntry: a file of the saved editor layout that is being reopened.
package com.intellij.platform.fileEditor

class FileEntry(val url: String)
