package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Keeps the fields this side understands, plus the rest of the received body as raw bytes.
 */
class ValueEntityModelBase_Unknown(
    name: String,
    _computeChildren: RdCall<com.jetbrains.rd.ide.model.ComputeChildrenArgBase, List<com.jetbrains.rd.ide.model.ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, List<com.jetbrains.rd.ide.model.EntityBase>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ValueEntityModelBase(name, _computeChildren, _computeChildrenWithProperties), IUnknownInstance {

    companion object : IMarshaller<ValueEntityModelBase_Unknown> {
        override val _type: KClass<ValueEntityModelBase_Unknown> = ValueEntityModelBase_Unknown::class
        override val id: RdId get() = RdId(-3062005731923216212L)

        /**
         * Such instances come only from ValueEntityModelBase.readUnknownInstance, never from this
         * serializer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValueEntityModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValueEntityModelBase_Unknown) {
            // Writes the same field order as the base write, then the raw tail, so the bytes that
            // were read are reproduced.
            value.rdid.write(buffer)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            RdCall.write(ctx, buffer, value._computeChildrenWithProperties)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ValueEntityModelBase_Unknown (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
            print("computeChildrenWithProperties = "); _computeChildrenWithProperties.print(printer); println()
        }
        printer.print(")")
    }

    override fun deepClone(): ValueEntityModelBase_Unknown {
        // The copy keeps unknownId and shares the same unknownBytes array, but does not keep the
        // rd id.
        return ValueEntityModelBase_Unknown(name.deepClonePolymorphic(), _computeChildren.deepClonePolymorphic(), _computeChildrenWithProperties.deepClonePolymorphic(), unknownId, unknownBytes)
    }
}
