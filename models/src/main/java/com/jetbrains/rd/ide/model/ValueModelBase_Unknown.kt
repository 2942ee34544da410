package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ValueModelBase_Unknown(
    properties: ValuePropertiesModelBase?,
    _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<ComputeChildrenWithPropertiesArg, List<EntityBase>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ValueModelBase(
    properties,
    _computeObjectProperties,
    name,
    _computeChildren,
    _computeChildrenWithProperties, ), IUnknownInstance {

    companion object : IMarshaller<ValueModelBase_Unknown> {
        override val _type: KClass<ValueModelBase_Unknown> = ValueModelBase_Unknown::class
        
        /**
         * This id must stay fixed; changing it breaks matching with the peer's copy of the model.
         */
        override val id: RdId get() = RdId(1774405390383387911L)
        
        /**
         * Instances of this class are built from an unrecognized id plus its leftover bytes, never
         * decoded by this marshaller, so read always throws.
         */
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValueModelBase_Unknown { throw NotImplementedError("Unknown instances should not be read via serializer") }
        
        /**
         * Field order here must match the order the peer reads a ValueModelBase: id, nullable
         * properties, the three calls with the name between them, then the unread tail.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValueModelBase_Unknown) {
            value.rdid.write(buffer)
            buffer.writeNullable(value.properties) { writeProperties(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeObjectProperties)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            RdCall.write(ctx, buffer, value._computeChildrenWithProperties)
            // Bytes this side could not parse are written back raw and unchanged, so the peer
            // receives the full payload even though this side cannot read it.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
        
        /**
         * Properties is polymorphic, so it goes through the registered serializers with its own
         * type id rather than a fixed marshaller.
         */
        private fun writeProperties(ctx: SerializationCtx, buffer: AbstractBuffer, properties: ValuePropertiesModelBase) =
            ctx.serializers.writePolymorphic(ctx, buffer, properties)
        
        /**
         * Shared list serializers reused by every instance built through the secondary
         * constructor, so each call does not build its own.
         */
        private val __ValueEntityModelBaseListSerializer = AbstractPolymorphic(ValueEntityModelBase).list()
        private val __EntityBaseListSerializer = AbstractPolymorphic(EntityBase).list()
    }
    /**
     * Builds fresh, unbound calls with the same argument and result serializers that a known
     * ValueModelBase would use.
     */
    private constructor(
    properties: ValuePropertiesModelBase?,
    name: String,
    unknownId: RdId,
    unknownBytes: ByteArray
    ) : this(
    properties,
_computeObjectProperties = RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>(AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase)),
    name,
_computeChildren = RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>(AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer),
_computeChildrenWithProperties = RdCall<ComputeChildrenWithPropertiesArg, List<EntityBase>>(ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer),
unknownId,
unknownBytes
    )

    
    
    /**
     * Calls and properties are cloned, while unknownId and unknownBytes are passed on as the same
     * references.
     */
    override fun deepClone(): ValueModelBase_Unknown   {
        return ValueModelBase_Unknown(
    properties.deepClonePolymorphic(),
    _computeObjectProperties.deepClonePolymorphic(),
    name,
    _computeChildren.deepClonePolymorphic(),
    _computeChildrenWithProperties.deepClonePolymorphic(),
    unknownId,
    unknownBytes
        )
    }
    
    /**
     * Only the known fields are printed; unknownId and unknownBytes are left out.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ValueModelBase_Unknown (")
        printer.indent {
            print("properties = "); properties.print(printer); println()
            print("computeObjectProperties = "); _computeObjectProperties.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
            print("computeChildrenWithProperties = "); _computeChildrenWithProperties.print(printer); println()
        }
        printer.print(")")
    }
}
