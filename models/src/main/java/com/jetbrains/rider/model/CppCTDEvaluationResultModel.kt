/*
 * Declares an abstract value model that extends ValueModelBase and adds no members of its own. Its
 * companion rebuilds instances whose concrete subtype id this side does not recognise.
 * readUnknownInstance reads the id and the known base fields in the order
 * CppCTDEvaluationResultModel_Unknown.write emits them, then keeps the remaining bytes so the
 * instance can be written back intact.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg
import com.jetbrains.rd.ide.model.ComputeObjectPropertiesArgBase
import com.jetbrains.rd.ide.model.EntityBase
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValueModelBase
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase

abstract class CppCTDEvaluationResultModel (
    properties: ValuePropertiesModelBase?,
    _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<ComputeChildrenWithPropertiesArg, List<EntityBase>>
) : ValueModelBase (
    properties,
    _computeObjectProperties,
    name,
    _computeChildren,
    _computeChildrenWithProperties
)
{
    //companion
    
    companion object : IAbstractDeclaration<CppCTDEvaluationResultModel> {
        /**
         * size is the length of the whole serialized instance, counted from where this method
         * starts reading, and the field order below must match the write order, or every later
         * field is misread.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): CppCTDEvaluationResultModel  {
            // The start is taken before the id is read, so the byte count below also covers the
            // id. For example, with objStart 100, size 60 and known fields ending at 140, 20 raw
            // bytes remain.
            val objStart = buffer.position
            val _id = RdId.read(buffer)
            // properties is nullable: it stays null when the stream marks it absent, otherwise it
            // is read polymorphically as a ValuePropertiesModelBase.
            val properties = buffer.readNullable { ctx.serializers.readPolymorphic<ValuePropertiesModelBase>(ctx, buffer, ValuePropertiesModelBase) }
            val _computeObjectProperties = RdCall.read(ctx, buffer,  AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase))
            val name = buffer.readString()
            val _computeChildren = RdCall.read(ctx, buffer,  AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer)
            val _computeChildrenWithProperties = RdCall.read(ctx, buffer,  ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer)
            val objEnd = buffer.position
            // the rest of the instance that this side cannot interpret is kept as raw bytes
            val unknownBytes = ByteArray(objStart + size - objEnd).apply { buffer.readByteArrayRaw(this) }
            // withId puts the id read at the start back onto the rebuilt instance, so it keeps the
            // identity it had on the wire.
            return CppCTDEvaluationResultModel_Unknown(properties, _computeObjectProperties, name, _computeChildren, _computeChildrenWithProperties, unknownId, unknownBytes).withId(_id)
        }
        
        
        /**
         * These list serializers are built once in the companion and reused for every RdCall read
         * above.
         */
        private val __ValueEntityModelBaseListSerializer = AbstractPolymorphic(ValueEntityModelBase).list()
        private val __EntityBaseListSerializer = AbstractPolymorphic(EntityBase).list()
    }
}
