/*
 * Models a debugger stack frame for the rd protocol. It adds a rich-text label and an extra remote
 * call, evaluateExpressionEx, to the base frame's nullable source position and its two calls for
 * computing locals and evaluating expressions. The public constructor creates new RdCall
 * instances. The companion marshaller rebuilds a frame from a buffer through the private
 * constructor, keeping the sent entity id. Read and write must keep the same field order: id,
 * source position, computeLocals, evaluateExpression, text, then evaluateExpressionEx. The init
 * block adds the extra call to the frame's bindable children.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.EvaluateArgBase
import com.jetbrains.rd.ide.model.RichAttributedTextModel
import com.jetbrains.rd.ide.model.SourcePositionBase
import com.jetbrains.rd.ide.model.StackFrameModelBase
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValueModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Takes calls that are already built, so read can keep deserialized calls and deepClone can keep
 * cloned ones instead of making new ones.
 */
class CppCTDStackFrameModel private constructor(
    val text: RichAttributedTextModel,
    private val _evaluateExpressionEx: RdCall<CppCTDEvaluateArg, CppCTDEvaluationResultModel>,
    sourcePosition: SourcePositionBase?,
    _computeLocals: RdCall<Unit, List<ValueEntityModelBase>>,
    _evaluateExpression: RdCall<EvaluateArgBase, ValueModelBase>
) : StackFrameModelBase(
    sourcePosition,
    _computeLocals,
    _evaluateExpression
) {
    
    /**
     * Each call is created with its own argument and result serializers. evaluateExpressionEx
     * sends a CppCTDEvaluateArg and accepts any CppCTDEvaluationResultModel subtype. computeLocals
     * takes no argument and returns a polymorphic list.
     */
    constructor(text: RichAttributedTextModel, sourcePosition: SourcePositionBase?) : this(
        text,
        RdCall<CppCTDEvaluateArg, CppCTDEvaluationResultModel>(CppCTDEvaluateArg, AbstractPolymorphic(CppCTDEvaluationResultModel)),
        sourcePosition,
        RdCall<Unit, List<ValueEntityModelBase>>(FrameworkMarshallers.Void, __ValueEntityModelBaseListSerializer),
        RdCall<EvaluateArgBase, ValueModelBase>(AbstractPolymorphic(EvaluateArgBase), AbstractPolymorphic(ValueModelBase))
        ) 
    
    
    
    
    
    
    val evaluateExpressionEx: RdCall<CppCTDEvaluateArg, CppCTDEvaluationResultModel> get() = _evaluateExpressionEx
    
    init {
        // The key matches the public getter name, and the call is registered in every instance,
        // whichever constructor built it.
        bindableChildren.add("evaluateExpressionEx" to _evaluateExpressionEx)
    }
    
    
    companion object : IMarshaller<CppCTDStackFrameModel> {
        override val _type: KClass<CppCTDStackFrameModel> = CppCTDStackFrameModel::class
        
        /**
         * Kept in the companion so the public constructor and read share one list serializer whose
         * elements are written polymorphically.
         */
        private val __ValueEntityModelBaseListSerializer: ISerializer<List<ValueEntityModelBase>> = AbstractPolymorphic(ValueEntityModelBase).list()
        
        /**
         * A fixed value returned on every access, which the polymorphic serializers use to
         * identify this type.
         */
        override val id: com.jetbrains.rd.framework.RdId get() = com.jetbrains.rd.framework.RdId(-298400884961073023L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CppCTDStackFrameModel  {
            // The id is read first but applied only at the end with withId, so the new frame
            // carries the sender's entity id.
            val _id = RdId.read(buffer)
            // readNullable reads a presence marker first, so a missing source position comes back
            // as null without reading a value.
            val sourcePosition = buffer.readNullable { ctx.serializers.readPolymorphic<SourcePositionBase>(ctx, buffer, SourcePositionBase) }
            val _computeLocals = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __ValueEntityModelBaseListSerializer)
            val _evaluateExpression = RdCall.read(ctx, buffer, AbstractPolymorphic(EvaluateArgBase), AbstractPolymorphic(ValueModelBase))
            val text = RichAttributedTextModel.read(ctx, buffer)
            // Base-class fields come before the subclass fields here, in exactly the order write
            // emits them.
            val _evaluateExpressionEx = RdCall.read(ctx, buffer, CppCTDEvaluateArg, AbstractPolymorphic(CppCTDEvaluationResultModel))
            return CppCTDStackFrameModel(text, _evaluateExpressionEx, sourcePosition, _computeLocals, _evaluateExpression).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CppCTDStackFrameModel)  {
            // Mirrors read step for step; moving one field in only one of the two methods would
            // misalign every field after it.
            value.rdid.write(buffer)
            buffer.writeNullable(value.sourcePosition) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeLocals)
            RdCall.write(ctx, buffer, value._evaluateExpression)
            RichAttributedTextModel.write(ctx, buffer, value.text)
            RdCall.write(ctx, buffer, value._evaluateExpressionEx)
            
        }
        
        
        
    }
    /**
     * Prints fields in declaration order, not in wire order.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("CppCTDStackFrameModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("evaluateExpressionEx = "); _evaluateExpressionEx.print(printer); println()
            print("sourcePosition = "); sourcePosition.print(printer); println()
            print("computeLocals = "); _computeLocals.print(printer); println()
            print("evaluateExpression = "); _evaluateExpression.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The text and source position are passed through unchanged, while each call is cloned
     * polymorphically. No withId is applied, unlike in read.
     */
    override fun deepClone(): CppCTDStackFrameModel   {
        return CppCTDStackFrameModel(
            text,
            _evaluateExpressionEx.deepClonePolymorphic(),
            sourcePosition,
            _computeLocals.deepClonePolymorphic(),
            _evaluateExpression.deepClonePolymorphic()
        )
    }
}
