/*
 * Exposes a Solution's DpaActionId extension under the key "dpaActionId", using
 * getOrCreateExtension.
 */
package com.jetbrains.rd.ide.model

val Solution.dpaActionId : DpaActionId get() = getOrCreateExtension("dpaActionId", DpaActionId::class, DpaActionIdPregeneratedDpaActionIdClosure)
