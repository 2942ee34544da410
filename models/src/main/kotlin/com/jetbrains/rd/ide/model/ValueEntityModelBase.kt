package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Open so that ValueEntityModelBase_Unknown can hold a subtype's known fields plus its unread
 * remainder.
 */
open class ValueEntityModelBase(
    val name: String,
    internal val _computeChildren: RdCall<com.jetbrains.rd.ide.model.ComputeChildrenArgBase, List<com.jetbrains.rd.ide.model.ValueEntityModelBase>>,
    internal val _computeChildrenWithProperties: RdCall<com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, List<com.jetbrains.rd.ide.model.EntityBase>>
) : RdBindableBase() {

    companion object : IMarshaller<ValueEntityModelBase>, IAbstractDeclaration<ValueEntityModelBase> {
        override val _type: KClass<ValueEntityModelBase> = ValueEntityModelBase::class
        override val id: RdId get() = RdId(3165055913847037633L)

        /**
         * Fields are read in the order id, name, computeChildren, computeChildrenWithProperties.
         * This order must match write exactly.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValueEntityModelBase {
            val _id = RdId.read(buffer)
            val name = buffer.readString()
            // Both the argument and the result list are polymorphic, so subtypes can be passed and
            // returned, including unknown ones.
            val _computeChildren = RdCall.read(ctx, buffer, AbstractPolymorphic(com.jetbrains.rd.ide.model.ComputeChildrenArgBase), AbstractPolymorphic(com.jetbrains.rd.ide.model.ValueEntityModelBase).list())
            val _computeChildrenWithProperties = RdCall.read(ctx, buffer, com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, AbstractPolymorphic(com.jetbrains.rd.ide.model.EntityBase).list())
            return ValueEntityModelBase(name, _computeChildren, _computeChildrenWithProperties).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValueEntityModelBase) {
            // The order here must mirror read and readUnknownInstance, or the other side will
            // misread every field after the first mismatch.
            value.rdid.write(buffer)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            RdCall.write(ctx, buffer, value._computeChildrenWithProperties)
        }

        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ValueEntityModelBase {
            // The position is recorded before any known field is read, so the tail length is
            // measured against the whole object.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val name = buffer.readString()
            val _computeChildren = RdCall.read(ctx, buffer, AbstractPolymorphic(com.jetbrains.rd.ide.model.ComputeChildrenArgBase), AbstractPolymorphic(com.jetbrains.rd.ide.model.ValueEntityModelBase).list())
            val _computeChildrenWithProperties = RdCall.read(ctx, buffer, com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, AbstractPolymorphic(com.jetbrains.rd.ide.model.EntityBase).list())
            // Whatever follows the known fields is kept raw. For example, size 40 with 28 bytes
            // already read leaves 12 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ValueEntityModelBase_Unknown(name, _computeChildren, _computeChildrenWithProperties, unknownId, unknownBytes).withId(_id)
        }
    }

    val computeChildren: RdCall<com.jetbrains.rd.ide.model.ComputeChildrenArgBase, List<com.jetbrains.rd.ide.model.ValueEntityModelBase>> get() = _computeChildren
    val computeChildrenWithProperties: RdCall<com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, List<com.jetbrains.rd.ide.model.EntityBase>> get() = _computeChildrenWithProperties

    /**
     * Registering the calls here makes them bind and unbind together with this model.
     */
    init {
        bindableChildren.add("computeChildren" to _computeChildren)
        bindableChildren.add("computeChildrenWithProperties" to _computeChildrenWithProperties)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ValueEntityModelBase (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
            print("computeChildrenWithProperties = "); _computeChildrenWithProperties.print(printer); println()
        }
        printer.print(")")
    }

    override fun deepClone(): ValueEntityModelBase {
        // The copy does not keep this model's rd id.
        return ValueEntityModelBase(name.deepClonePolymorphic(), _computeChildren.deepClonePolymorphic(), _computeChildrenWithProperties.deepClonePolymorphic())
    }
}
