// Stand-in for the IDE platform's LookupManagerListener: the application topic told when an editor's active
// completion popup changes.
package com.intellij.codeInsight.lookup

import com.intellij.util.messages.Topic

interface LookupManagerListener {
  fun activeLookupChanged(oldLookup: Lookup?, newLookup: Lookup?)

  companion object {
    @Topic.AppLevel
    val TOPIC: Topic<LookupManagerListener> = Topic(LookupManagerListener::class.java)
  }
}
