/*
 * Gives Solution a fileTemplateModel accessor built from the no-argument constructor.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.fileTemplateModel get() = getOrCreateExtension("fileTemplateModel", ::FileTemplateModel)
