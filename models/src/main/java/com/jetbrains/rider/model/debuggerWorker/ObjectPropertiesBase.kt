/*
 * Abstract base for object property models, adding result kind, error kind, flags and additional
 * data to ValuePropertiesModelBase's type, value and hasChildren. For an unregistered subtype id,
 * the companion reads the known fields and keeps the rest as raw bytes in
 * ObjectPropertiesBase_Unknown.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readEnumSet
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.ide.model.ValuePresentationPart
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import java.util.EnumSet

abstract class ObjectPropertiesBase (
    val valueResultKind: ValueResultKind,
    val errorKind: StatisticsKind,
    val valueFlags: EnumSet<ValueFlags>,
    val additionalData: List<AdditionalObjectPropertiesData>,
    type: String?,
    value: List<ValuePresentationPart>,
    hasChildren: Boolean
) : ValuePropertiesModelBase(
    type,
    value,
    hasChildren
) {
    //companion
    
    companion object : IAbstractDeclaration<ObjectPropertiesBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ObjectPropertiesBase {
            // The start position is kept so the number of leftover bytes can be worked out after
            // the known fields are read.
            val objectStartPosition = buffer.position
            val id = RdId.read(buffer)
            val valueResultKind = buffer.readEnum<ValueResultKind>()
            val errorKind = buffer.readEnum<StatisticsKind>()
            val valueFlags = buffer.readEnumSet<ValueFlags>()
            // Each element is read polymorphically, so its own type id decides which
            // AdditionalObjectPropertiesData subtype is built.
            val additionalData = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, AdditionalObjectPropertiesData) }
            val type = buffer.readNullable { buffer.readString() }
            val value = buffer.readList { ValuePresentationPart.read(ctx, buffer) }
            val hasChildren = buffer.readBool()
    
            // size is the object's byte length from its start. For example, size 40, start 100 and
            // position 128 leave 12 bytes. A negative result makes the ByteArray constructor
            // throw.
            val unknownBytes = ByteArray(size + objectStartPosition - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // withId gives the returned instance the id read at the start.
            return ObjectPropertiesBase_Unknown(
                valueResultKind,
                errorKind,
                valueFlags,
                additionalData,
                type,
                value,
                hasChildren,
                unknownId,
                unknownBytes
            ).withId(id)
    
        }
    
    }
    //initializer
    init {
        // Adding additionalData under this name means it is bound together with its parent.
        bindableChildren.add("additionalData" to additionalData)
    }
    
    
}
