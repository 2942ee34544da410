// Stand-in for the IDE platform's usages: a usage (a place where something is used) and its kinds, what was searched
// for (usage targets), and how a usage view is presented.
package com.intellij.usages

import com.intellij.openapi.fileEditor.FileEditorLocation
import com.intellij.pom.Navigatable

interface Usage : Navigatable {
  fun isValid(): Boolean

  fun isReadOnly(): Boolean

  fun getLocation(): FileEditorLocation?
}

/** A usage that reads or writes what it uses. */
interface ReadWriteAccessUsage : Usage {
  fun isAccessedForWriting(): Boolean

  fun isAccessedForReading(): Boolean
}

/** What the usages of a usage view are usages of. */
interface UsageTarget : Navigatable {
  fun isValid(): Boolean

  fun getName(): String?
}

/** The titles and options of a usage view. */
class UsageViewPresentation {
  var tabName: String? = null
  var tabText: String? = null
  var toolwindowTitle: String? = null
  var isShowCancelButton: Boolean = false
  var isOpenInNewTab: Boolean = false
  var isUsageTypeFilteringAvailable: Boolean = false
  var targetsNodeText: String? = null
}
