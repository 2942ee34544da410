/*
 * Gets this protocol's ClipboardModel extension, calling create on first access.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.clipboardModel get() = getOrCreateExtension(ClipboardModel::class) { @Suppress("DEPRECATION") ClipboardModel.create(lifetime, this) }
