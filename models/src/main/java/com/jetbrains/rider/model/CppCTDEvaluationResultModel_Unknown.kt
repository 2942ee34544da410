/*
 * Holds a CppCTDEvaluationResultModel subtype this side cannot interpret, along with its type id
 * and the trailing bytes it could not parse. The companion marshaller only writes: it emits the
 * id, the known base fields and then the raw bytes, in the order readUnknownInstance consumes
 * them, so the payload passes through unchanged. Reading through the marshaller throws, because
 * such instances come only from readUnknownInstance. print shows just the known fields, and
 * deepClone clones those fields while passing on the same unknownId and byte array.
 */
package com.jetbrains.rider.model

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
import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg
import com.jetbrains.rd.ide.model.ComputeObjectPropertiesArgBase
import com.jetbrains.rd.ide.model.EntityBase
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * unknownId is the unrecognised subtype id reported through IUnknownInstance, and unknownBytes
 * holds the unparsed rest of the instance, written out verbatim.
 */
class CppCTDEvaluationResultModel_Unknown(properties: ValuePropertiesModelBase?, _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>, name: String, _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>, _computeChildrenWithProperties: RdCall<ComputeChildrenWithPropertiesArg, List<EntityBase>>, override val unknownId: RdId, val unknownBytes: ByteArray
) : CppCTDEvaluationResultModel (
    properties,
    _computeObjectProperties,
    name,
    _computeChildren,
    _computeChildrenWithProperties
), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<CppCTDEvaluationResultModel_Unknown> {
        override val _type: KClass<CppCTDEvaluationResultModel_Unknown> = CppCTDEvaluationResultModel_Unknown::class
        /**
         * A fixed id is returned on every access; it belongs to this marshaller and is separate
         * from the per-instance unknownId.
         */
        override val id: RdId get() = RdId(1345092739859769976L)
		
        /**
         * Each step mirrors a read in readUnknownInstance, so the two must change together.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CppCTDEvaluationResultModel_Unknown) {
            // rdid is the id attached by withId when the instance was read.
            value.rdid.write(buffer)
            buffer.writeNullable(value.properties) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeObjectProperties)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            RdCall.write(ctx, buffer, value._computeChildrenWithProperties)
            // The leftover bytes go last, matching their position in the input layout.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CppCTDEvaluationResultModel_Unknown  {
            // Deserialisation goes through readUnknownInstance instead, because only that path
            // knows the instance size and the unknown id.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        
        /**
         * Used by the private secondary constructor to create fresh RdCall endpoints.
         */
        private val __ValueEntityModelBaseListSerializer = AbstractPolymorphic(ValueEntityModelBase).list()
        private val __EntityBaseListSerializer = AbstractPolymorphic(EntityBase).list()
    }
    //secondary constructor
    private constructor(
        properties: ValuePropertiesModelBase?,
        name: String,
    unknownId: RdId,
    unknownBytes: ByteArray
    ) : this(
    properties,
    RdCall(AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase)),
    name,
    RdCall(AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer),
    RdCall(ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer),
    unknownId, 
    unknownBytes) {
    
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // unknownId and unknownBytes are left out of the printed form.
        printer.println("CppCTDEvaluationResultModel_Unknown (")
        printer.indent {
            print("properties = "); properties.print(printer); println()
            print("computeObjectProperties = "); _computeObjectProperties.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
            print("computeChildrenWithProperties = "); _computeChildrenWithProperties.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CppCTDEvaluationResultModel_Unknown   {
        // The same unknownBytes array is passed rather than copied, so the clone and the original
        // share it, and changing its contents affects both.
        return CppCTDEvaluationResultModel_Unknown(
            properties.deepClonePolymorphic(),
            _computeObjectProperties.deepClonePolymorphic(),
            name,
            _computeChildren.deepClonePolymorphic(),
            _computeChildrenWithProperties.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
