/*
 * Represents an object entity whose concrete subtype the receiver does not recognize. It keeps the
 * ObjectEntityBase fields, plus the unrecognized type id and the raw bytes that followed those
 * fields. The companion marshaller can only write: it emits the object's rdid, then the known
 * fields, then the saved bytes unchanged, so the payload passes on intact. Reading through it is
 * refused, deepClone clones the bindable parts, and print shows only the known fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg
import com.jetbrains.rd.ide.model.ComputeObjectPropertiesArgBase
import com.jetbrains.rd.ide.model.EntityBase
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.NotImplementedError
import kotlin.reflect.KClass

/**
 * unknownId is the type id that had no registered marshaller, and unknownBytes holds the rest of
 * the serialized object after the fields the base type defines.
 */
class ObjectEntityBase_Unknown(
    id: Int,
    valueOriginKind: ValueOriginKind,
    properties: ValuePropertiesModelBase?,
    _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<ComputeChildrenWithPropertiesArg, List<EntityBase>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ObjectEntityBase(
    id,
    valueOriginKind,
    properties,
    _computeObjectProperties,
    name,
    _computeChildren,
    _computeChildrenWithProperties
), IUnknownInstance {
    //companion

    companion object : IMarshaller<ObjectEntityBase_Unknown> {
        override val _type: KClass<ObjectEntityBase_Unknown> = ObjectEntityBase_Unknown::class

        /**
         * Constant id under which this marshaller is looked up; every access builds an RdId from
         * the same literal.
         */
        override val id: RdId get() = RdId(-8691165400439483119L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ObjectEntityBase_Unknown {
            // Decoding through this marshaller is not supported: every call throws
            // NotImplementedError, so instances have to be built some other way.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }


        private fun writePropertiesModel(ctx: SerializationCtx, buffer: AbstractBuffer, it: ValuePropertiesModelBase) {
            // Dispatches on the runtime subtype, so the concrete properties model is written with
            // its own type id rather than as the base class.
            ctx.serializers.writePolymorphic(ctx, buffer, it)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ObjectEntityBase_Unknown)  {
            // The write order is rdid, then id, valueOriginKind, properties, the three calls with
            // name between them, and the raw tail, and it must match the order the reading side
            // expects.
            value.rdid.write(buffer)
            buffer.writeInt(value.id)
            buffer.writeEnum(value.valueOriginKind)
            // A null properties value is written as only the absence marker; otherwise the marker
            // is followed by the polymorphic payload.
            buffer.writeNullable(value.properties) { writePropertiesModel(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeObjectProperties)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            RdCall.write(ctx, buffer, value._computeChildrenWithProperties)
            // A raw write adds no length prefix, so a reader can find this tail only by
            // subtracting what it has read from the known object size.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }

        /**
         * These list serializers let the private constructor create fresh RdCall endpoints for the
         * two children calls.
         */
        private val __ValueEntityModelBaseListSerializer = AbstractPolymorphic(ValueEntityModelBase).list()
        private val __EntityBaseListSerializer = AbstractPolymorphic(EntityBase).list()
    }
    /**
     * Nullable properties and each RdCall are cloned polymorphically; the int, enum, string,
     * unknownId and unknownBytes are passed on as the same values.
     */
    override fun deepClone(): ObjectEntityBase_Unknown   {
        return ObjectEntityBase_Unknown(
            id,
            valueOriginKind,
            properties.deepClonePolymorphic(),
            _computeObjectProperties.deepClonePolymorphic(),
            name,
            _computeChildren.deepClonePolymorphic(),
            _computeChildrenWithProperties.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
    //secondary constructor
    private constructor(
        id: Int,
        valueOriginKind: ValueOriginKind,
        properties: ValuePropertiesModelBase?,
        name: String,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        id,
        valueOriginKind,
        properties,
        RdCall(AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase)),
        name,
        RdCall(AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer),
        RdCall(ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer),
        unknownId,
        unknownBytes
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // unknownId and unknownBytes are left out of the printed form.
        printer.println("ObjectEntityBase_Unknown (")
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
