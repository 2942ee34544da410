/*
 * Declares an abstract bindable base holding a nullable type string, a list of presentation parts
 * and a children flag, plus a reader for subtypes this side does not recognize. That reader takes
 * the common fields in their declared order, then copies the rest of the object's bytes unparsed
 * into a ValuePropertiesModelBase_Unknown, so they can be written back out unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class ValuePropertiesModelBase (
    val type: String?,
    val value: List<ValuePresentationPart>,
    val hasChildren: Boolean
) : RdBindableBase() {
    
    companion object : IAbstractDeclaration<ValuePropertiesModelBase> {
        /**
         * The size parameter counts the whole object from its start, id included, which is why the
         * start position is captured before anything is read.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ValuePropertiesModelBase  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val type = buffer.readNullable { buffer.readString() }
            val value = buffer.readList { ValuePresentationPart.read(ctx, buffer) }
            val hasChildren = buffer.readBool()
            // keep the remaining bytes of the unknown subtype as they are
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // withId gives the new instance the id read from the buffer, so it keeps its identity
            // when written again.
            return ValuePropertiesModelBase_Unknown(type, value, hasChildren, unknownId, unknownBytes).withId(_id) as ValuePropertiesModelBase
            
        }
        
        
    }
}
