package com.jetbrains.rdclient.patches

/**
 * Whether the frontend edits its documents through the patch engine (typing assists run on the frontend and their
 * edits go to the backend as patches). This client always synchronizes its documents that way
 * (PatchEngineDocumentSynchronizer).
 */
fun isPatchEngineEnabled(): Boolean = true
