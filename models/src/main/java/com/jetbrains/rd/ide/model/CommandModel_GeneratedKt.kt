/*
 * Exposes the protocol's CommandModel extension, created on first access through create.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.commandModel get() = getOrCreateExtension(CommandModel::class) { CommandModel.create(lifetime, this) }
