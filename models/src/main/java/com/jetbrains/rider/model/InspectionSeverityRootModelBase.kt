/*
 * Declares the abstract base for inspection severity root groups: it holds a list of group models
 * bound as children. Its companion reads instances of subtypes it cannot otherwise resolve by
 * taking the id and groups, then keeping the remaining bytes raw in an _Unknown object.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList

abstract class InspectionSeverityRootModelBase (
    val groups: List<InspectionSeverityGroupModel>
) : RdBindableBase() {
    //initializer
    init {
        bindableChildren.add("groups" to groups)
    }
    
    companion object : IAbstractDeclaration<InspectionSeverityRootModelBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): InspectionSeverityRootModelBase {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val groups = buffer.readList { InspectionSeverityGroupModel.read(ctx, buffer) }
            // the rest of the object, up to its declared size, is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return InspectionSeverityRootModelBase_Unknown(groups, unknownId, unknownBytes).withId(_id)
        }
    }
}
