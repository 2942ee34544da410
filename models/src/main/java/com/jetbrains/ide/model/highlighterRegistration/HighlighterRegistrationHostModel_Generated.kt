/*
 * Exposes the host model as a protocol extension that is created on first access and reused
 * afterwards.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.IProtocol

val IProtocol.highlighterRegistrationHostModel: HighlighterRegistrationHostModel
    get() = getOrCreateExtension(HighlighterRegistrationHostModel::class) {
    	@Suppress("DEPRECATION")
    	HighlighterRegistrationHostModel.create(lifetime, this)
    }
