/*
 * Abstract bindable base for style modifiers, whose companion keeps an instance of an unrecognised
 * type id as raw bytes.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class BeStyleModifier : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<BeStyleModifier> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeStyleModifier  {
            val position = buffer.position
            val id = RdId.read(buffer)
            // size counts from position, so subtracting the id bytes leaves the rest; e.g.
            // position 100, size 40 and buffer at 108 after the id give 32 raw bytes.
            val rawData = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(rawData)
            return BeStyleModifier_Unknown(unknownId, rawData).withId(id) as BeStyleModifier
        }
        
        
    }
}
