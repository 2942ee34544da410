package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.IProtocol

/**
 * Fetches this protocol's UIEventLogModel extension, creating it through create on first access.
 */
val IProtocol.uIEventLogModel get() = getOrCreateExtension(UIEventLogModel::class) { @Suppress("DEPRECATION") UIEventLogModel.create(lifetime, this) }
