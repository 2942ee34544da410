/*
 * Looks up the postponed synchronizer for a text control from the application-level registry
 * service, or null.
 */
package com.jetbrains.rdclient.editors.deferred

import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.ide.model.TextControlId

val TextControlId.postponedSynchronizer: PostponedEditorSynchronizer?
    get() = application.service<FrontendPostponedSynchronizersRegistry>().get(this)
