package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

/**
 * The extension is created once per protocol and then reused; later accesses return the same
 * model.
 */
val IProtocol.settingsModel get() = getOrCreateExtension(SettingsModel::class) { @Suppress("DEPRECATION") SettingsModel.create(lifetime, this) }
