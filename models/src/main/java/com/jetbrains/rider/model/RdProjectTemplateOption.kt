/*
 * Base for template options with a name, a presentation text and two nullable strings. Its
 * companion turns a payload whose type id is not recognised into an
 * RdProjectTemplateOption_Unknown. It reads the shared fields and keeps the rest of the payload as
 * bytes.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.util.string.IPrintable

abstract class RdProjectTemplateOption(
	val name: String,
	val presentation: String,
	val tooltip: String?,
	val isEnabledCondition: String?
) : IPrintable {
    
    companion object : IAbstractDeclaration<RdProjectTemplateOption> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdProjectTemplateOption  {
            // Recording the start lets the leftover length be size minus what the fields consumed.
            // With start 100, size 40 and position 130 after the strings, 10 raw bytes remain.
            val start = buffer.position
            val name = buffer.readString()
            val presentation = buffer.readString()
            val tooltip = buffer.readNullable { buffer.readString() }
            val isEnabledCondition = buffer.readNullable { buffer.readString() }
            // whatever remains of this instance's payload is kept as raw bytes
            val unknownBytes = ByteArray(size + start - buffer.position); buffer.readByteArrayRaw(unknownBytes)
            return RdProjectTemplateOption_Unknown(name, presentation, tooltip, isEnabledCondition, unknownId, unknownBytes)
        }
        
    }
}
