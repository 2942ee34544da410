/*
 * Represents a stack-frame model whose polymorphic type id this side does not know: unknownId
 * holds that id and unknownBytes holds the rest of its payload, next to the source position and
 * two calls it shares with StackFrameModelBase. Instances come only from the constructors, because
 * the companion's read always throws. The companion's write emits the base fields and then appends
 * the kept bytes unchanged, so the payload can be passed on without being understood.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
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

/**public*/ class StackFrameModelBase_Unknown(
    sourcePosition: SourcePositionBase?,
    _computeLocals: RdCall<Unit, List<ValueEntityModelBase>>,
    _evaluateExpression: RdCall<EvaluateArgBase, ValueModelBase>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : StackFrameModelBase(sourcePosition, _computeLocals, _evaluateExpression), IUnknownInstance {

    //companion


    companion object : IMarshaller<StackFrameModelBase_Unknown> {
        override val _type: KClass<StackFrameModelBase_Unknown> = StackFrameModelBase_Unknown::class

        /**
         * The getter builds the same fixed RdId on every access; nothing is stored per instance.
         */
        override val id: RdId get() = RdId(4821158469175751981L)

        /**
         * Always throws NotImplementedError, so an unknown frame can never be rebuilt from a
         * buffer through this marshaller, only created with its id and bytes already in hand.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StackFrameModelBase_Unknown =
            throw NotImplementedError("Unknown instances should not be read via serializer")

        /**
         * Order matters: rdid first, then sourcePosition behind a null flag with its polymorphic
         * type, then both calls, and last unknownBytes appended as they are.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StackFrameModelBase_Unknown) {
            value.rdid.write(buffer)
            buffer.writeNullable(value.sourcePosition) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeLocals)
            RdCall.write(ctx, buffer, value._evaluateExpression)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }

        /**
         * Built once in the companion and shared by every instance made through the secondary
         * constructor as the result marshaller of the locals call.
         */
        private val __ValueEntityModelBaseListSerializer = list(AbstractPolymorphic(ValueEntityModelBase))

    }
    //secondary constructor
    constructor(
        sourcePosition: SourcePositionBase?,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        sourcePosition,
        RdCall(FrameworkMarshallers.Void, __ValueEntityModelBaseListSerializer),
        RdCall(AbstractPolymorphic(EvaluateArgBase), AbstractPolymorphic(ValueModelBase)),
        unknownId,
        unknownBytes
    )

    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints only the three base fields; unknownId and unknownBytes never appear in the
        // output.
        printer.println("StackFrameModelBase_Unknown (")
        printer.indent {
            print("sourcePosition = ")
            sourcePosition.print(printer)
            println()
            print("computeLocals = ")
            _computeLocals.print(printer)
            println()
            print("evaluateExpression = ")
            _evaluateExpression.print(printer)
            println()
        }
        printer.print(")")
    }


    //deepClone
    override fun deepClone(): StackFrameModelBase_Unknown   {
        // Only the two calls are cloned; sourcePosition, unknownId and unknownBytes are handed to
        // the new instance unchanged.
        return StackFrameModelBase_Unknown(
            sourcePosition,
            _computeLocals.deepClonePolymorphic(),
            _evaluateExpression.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

}
