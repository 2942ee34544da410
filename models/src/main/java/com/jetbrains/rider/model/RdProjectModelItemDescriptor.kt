/*
 * Declares the fields shared by every project model item descriptor. For subtype ids the reader
 * does not recognise, it rebuilds a RdProjectModelItemDescriptor_Unknown from these base fields
 * plus the leftover bytes of the instance.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.util.string.IPrintable

abstract class RdProjectModelItemDescriptor (
    val name: String,
    val location: RdProjectModelItemLocation,
    val loadChildrenLazily: Boolean = false
) : IPrintable {
    
    companion object : IAbstractDeclaration<RdProjectModelItemDescriptor> {
        /**
         * The base fields are read in the same order that
         * RdProjectModelItemDescriptor_Unknown.write emits them. size counts the whole body from
         * the position at entry.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdProjectModelItemDescriptor  {
            val start = buffer.position
            val name = buffer.readString()
            val location = ctx.serializers.readPolymorphic(ctx, buffer, RdProjectModelItemLocation) as RdProjectModelItemLocation
            val loadChildrenLazily = buffer.readBool()
            // the rest of the unknown instance is kept as raw bytes
            val unknownBytes = ByteArray(size + start - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdProjectModelItemDescriptor_Unknown(name, location, loadChildrenLazily, unknownId, unknownBytes)
        }
        
    }
}
