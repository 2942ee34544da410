package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.IProtocol

/**
 * Entry extension point for [LoggerModel].
 */
val IProtocol.loggerModel get() = getOrCreateExtension(LoggerModel::class) { @Suppress("DEPRECATION") LoggerModel.create(lifetime, this) }
