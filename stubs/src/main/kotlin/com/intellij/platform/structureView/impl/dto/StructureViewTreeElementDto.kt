// Stand-in for the IDE platform's structure-view node as sent between processes (no fields are read by this code).
package com.intellij.platform.structureView.impl.dto

import kotlinx.serialization.Serializable

@Serializable
class StructureViewTreeElementDto
