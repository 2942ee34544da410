/*
 * Adds an actionsModel property to IProtocol that returns the extension, creating it through
 * create on first access.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.actionsModel: com.jetbrains.rd.ide.model.ActionsModel
    get() = getOrCreateExtension(com.jetbrains.rd.ide.model.ActionsModel::class) {
        @Suppress("DEPRECATION")
        com.jetbrains.rd.ide.model.ActionsModel.create(lifetime, this)
    }
