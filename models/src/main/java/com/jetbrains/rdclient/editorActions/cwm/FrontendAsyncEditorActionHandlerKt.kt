/*
 * Module-internal logger named after FrontendAsyncEditorActionHandler, shared across this package.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.jetbrains.rd.util.Logger
import com.jetbrains.rd.util.getLogger

internal val logger: Logger = getLogger<FrontendAsyncEditorActionHandler>()
