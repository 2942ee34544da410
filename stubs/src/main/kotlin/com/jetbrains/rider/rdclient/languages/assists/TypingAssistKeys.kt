// Stand-in for the thin client's typing-assist keys: an editor marked with EXECUTE_ON_FRONTEND has its typing
// assists performed on the frontend even inside comments and literals (its edits reach the backend as a textual diff).
package com.jetbrains.rider.rdclient.languages.assists

import com.intellij.openapi.util.Key

@JvmField
val EXECUTE_ON_FRONTEND: Key<Boolean> = Key.create("EXECUTE_ON_FRONTEND")
