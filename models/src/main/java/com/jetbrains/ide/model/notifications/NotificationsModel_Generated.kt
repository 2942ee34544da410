/*
 * Gives each protocol lazy access to its NotificationsModel extension.
 */
package com.jetbrains.ide.model.notifications

import com.jetbrains.rd.framework.IProtocol

/**
 * Returns the protocol's one NotificationsModel extension, calling create only when none exists
 * yet.
 */
val IProtocol.notificationsModel: NotificationsModel get() = getOrCreateExtension(NotificationsModel::class) { @Suppress("DEPRECATION") NotificationsModel.create(lifetime, this) }
