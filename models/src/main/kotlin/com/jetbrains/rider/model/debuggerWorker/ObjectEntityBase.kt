package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg
import com.jetbrains.rd.ide.model.ComputeObjectPropertiesArgBase
import com.jetbrains.rd.ide.model.EntityBase
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValueModelBase
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Abstract base for object entities. id and valueOriginKind are carried on top of the fields
 * passed to ValueModelBase.
 */
abstract class ObjectEntityBase(
    val id: Int,
    val valueOriginKind: ValueOriginKind,
    properties: ValuePropertiesModelBase?,
    _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<ComputeChildrenWithPropertiesArg, List<EntityBase>>
) : ValueModelBase(properties, _computeObjectProperties, name, _computeChildren, _computeChildrenWithProperties) {

    companion object : IAbstractDeclaration<ObjectEntityBase> {
        /**
         * Reads an object of an unrecognised subtype. The known base fields come first, and
         * whatever remains of its size is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ObjectEntityBase {
            val objectStartPosition = buffer.position
            // The entity's own RdId comes first on the buffer and is reattached with withId on the
            // returned object.
            val _id = RdId.read(buffer)
            // The field order here must match the order the writer used. Reading one field out of
            // place shifts every later field.
            val id = buffer.readInt()
            val valueOriginKind = buffer.readEnum<ValueOriginKind>()
            val properties = buffer.readNullable { ctx.serializers.readPolymorphic<ValuePropertiesModelBase>(ctx, buffer, ValuePropertiesModelBase) }
            val _computeObjectProperties = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase))
            val name = buffer.readString()
            val _computeChildren = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeChildrenArgBase), AbstractPolymorphic(ValueEntityModelBase).list())
            val _computeChildrenWithProperties = RdCall.read(ctx, buffer, ComputeChildrenWithPropertiesArg, AbstractPolymorphic(EntityBase).list())
            // Bytes left = start + size - current position. For example, start 100, size 60 and
            // position 130 after the known fields leave 30 bytes. A size smaller than the known
            // fields gives a negative length, and the allocation throws.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ObjectEntityBase_Unknown(id, valueOriginKind, properties, _computeObjectProperties, name, _computeChildren, _computeChildrenWithProperties, unknownId, unknownBytes).withId(_id)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ObjectEntityBase (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("valueOriginKind = "); valueOriginKind.print(printer); println()
            print("properties = "); properties.print(printer); println()
            print("computeObjectProperties = "); _computeObjectProperties.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
            print("computeChildrenWithProperties = "); _computeChildrenWithProperties.print(printer); println()
        }
        printer.print(")")
    }
}
