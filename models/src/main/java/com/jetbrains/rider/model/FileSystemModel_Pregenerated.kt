/*
 * Gives Solution a fileSystemModel accessor built from the no-argument constructor.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.fileSystemModel get() = getOrCreateExtension("fileSystemModel", ::FileSystemModel)
