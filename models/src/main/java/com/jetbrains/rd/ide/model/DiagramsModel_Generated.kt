/*
 * Attaches a lazily created DiagramsModel extension to a Solution.
 */
package com.jetbrains.rd.ide.model

val Solution.diagramsModel get() = getOrCreateExtension("diagramsModel", ::DiagramsModel)
