package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Base for stack frame models whose concrete type may be unknown on this side. The companion reads
 * such instances into StackFrameModelBase_Unknown.
 */
abstract class StackFrameModelBase(
    val sourcePosition: SourcePositionBase?,
    internal val _computeLocals: RdCall<Unit, List<ValueEntityModelBase>>,
    internal val _evaluateExpression: RdCall<EvaluateArgBase, ValueModelBase>
) : RdBindableBase() {

    companion object : IAbstractDeclaration<StackFrameModelBase> {
        /**
         * Reads the known fields in the order they were written, then keeps the rest of the object
         * as raw bytes so it can be written back unchanged.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): StackFrameModelBase {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val sourcePosition = buffer.readNullable { SourcePositionBase.read(ctx, buffer) }
            val _computeLocals = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, AbstractPolymorphic(ValueEntityModelBase).list())
            val _evaluateExpression = RdCall.read(ctx, buffer, AbstractPolymorphic(EvaluateArgBase), AbstractPolymorphic(ValueModelBase))
            // Unknown bytes are start plus size minus the current position. For example, start
            // 100, size 40 and known fields ending at 124 leave 16 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return StackFrameModelBase_Unknown(sourcePosition, _computeLocals, _evaluateExpression, unknownId, unknownBytes).withId(_id)
        }
    }

    val computeLocals: RdCall<Unit, List<ValueEntityModelBase>> get() = _computeLocals
    val evaluateExpression: RdCall<EvaluateArgBase, ValueModelBase> get() = _evaluateExpression

    /**
     * Registers both calls as bindable children so they bind and unbind together with this model.
     */
    init {
        bindableChildren.add("computeLocals" to _computeLocals)
        bindableChildren.add("evaluateExpression" to _evaluateExpression)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("StackFrameModelBase (")
        printer.indent {
            print("sourcePosition = "); sourcePosition.print(printer); println()
            print("computeLocals = "); _computeLocals.print(printer); println()
            print("evaluateExpression = "); _evaluateExpression.print(printer); println()
        }
        printer.print(")")
    }
}
