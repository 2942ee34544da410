/*
 * Reports a failed C++ evaluation by adding an error message to the properties, name and three
 * remote calls of CppCTDEvaluationResultModel. The companion marshaller writes the object's RdId
 * first, then the inherited fields in constructor order, with error last. Read consumes them in
 * exactly that sequence before reattaching the id. Callers build instances through the secondary
 * constructor, which creates new RdCall endpoints with the same serializers that read uses. Read
 * and deepClone go through the private constructor instead, so they can supply the calls they
 * already hold.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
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
 * Reached only from read, deepClone and the secondary constructor, each of which supplies all
 * three RdCall endpoints.
 */
class CppCTDEvaluationResultErrorModel private constructor(
    val error: String,
    properties: ValuePropertiesModelBase?,
    _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<ComputeChildrenWithPropertiesArg, List<EntityBase>>
) : CppCTDEvaluationResultModel(
    properties,
    _computeObjectProperties,
    name,
    _computeChildren,
    _computeChildrenWithProperties
) {
    //companion
    
    companion object : IMarshaller<CppCTDEvaluationResultErrorModel> {
        override val id: RdId get() = RdId(5759064764167363357)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<CppCTDEvaluationResultErrorModel> = CppCTDEvaluationResultErrorModel::class as KClass<CppCTDEvaluationResultErrorModel>
        
        /**
         * Built once in the companion and shared by read and the secondary constructor, so both
         * use the same list serializers for child results.
         */
        private val __ValueEntityModelBaseListSerializer = AbstractPolymorphic(ValueEntityModelBase).list()
        private val __EntityBaseListSerializer = AbstractPolymorphic(EntityBase).list()
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CppCTDEvaluationResultErrorModel  {
            // The id comes first because write emits it first. It is held until the object exists
            // and is then applied with withId.
            val rdid = RdId.read(buffer)
            // A false flag means properties were null. Otherwise the concrete type is resolved
            // polymorphically through ctx.serializers.
            val properties = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, ValuePropertiesModelBase) else null
            val _computeObjectProperties = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase))
            val name = buffer.readString()
            val _computeChildren = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer)
            val _computeChildrenWithProperties = RdCall.read(ctx, buffer, ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer)
            // Read last, after every inherited field, matching where write puts it.
            val error = buffer.readString()
            val res = CppCTDEvaluationResultErrorModel(
                error,
                properties,
                _computeObjectProperties,
                name,
                _computeChildren,
                _computeChildrenWithProperties
            )
            res.withId(rdid)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CppCTDEvaluationResultErrorModel) {
            // Fields are located only by their position in the stream, so any change to this
            // sequence must be mirrored in read.
            value.rdid.write(buffer)
            buffer.writeNullable(value.properties) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeObjectProperties)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            RdCall.write(ctx, buffer, value._computeChildrenWithProperties)
            buffer.writeString(value.error)
        }
        
        
    }
    //secondary constructor
    constructor(
        error: String,
        properties: ValuePropertiesModelBase?,
        name: String
    ) : this(
        error,
        properties,
        RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>(AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase)),
        name,
        RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>(AbstractPolymorphic(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer),
        RdCall<ComputeChildrenWithPropertiesArg, List<EntityBase>>(ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Lists the fields one per indented line, error first. The calls are shown under their
        // names without the leading underscore.
        printer.println("CppCTDEvaluationResultErrorModel (")
        printer.indent {
            print("error = "); error.print(printer); println()
            print("properties = "); properties.print(printer); println()
            print("computeObjectProperties = "); _computeObjectProperties.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
            print("computeChildrenWithProperties = "); _computeChildrenWithProperties.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CppCTDEvaluationResultErrorModel   {
        // Error and name are strings and are passed as they are. Properties and the three calls
        // pass through deepClonePolymorphic, and the private constructor takes those results
        // instead of building new endpoints.
        return CppCTDEvaluationResultErrorModel(
            error,
            properties.deepClonePolymorphic(),
            _computeObjectProperties.deepClonePolymorphic(),
            name,
            _computeChildren.deepClonePolymorphic(),
            _computeChildrenWithProperties.deepClonePolymorphic()
        )
    }
}
