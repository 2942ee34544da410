/*
 * Gives each protocol one shared AsyncActionsModel, built through create on first access.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.asyncActionsModel: AsyncActionsModel get() = getOrCreateExtension(AsyncActionsModel::class) { @Suppress("DEPRECATION") AsyncActionsModel.create(lifetime, this) }
