/*
 * Carries the outcome of an immediate evaluation: a flag for whether a new synthetic variable was
 * created, the part shown on the console, and an optional value model. The companion marshaller
 * writes the object's id and then these fields in a fixed order, and reads them back in that same
 * order. The model is registered as a bindable child when the object is built. deepClone copies
 * the model polymorphically and reuses the other two values.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.ide.model.ValueModelBase
import com.jetbrains.rd.ide.model.ValuePresentationPart
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ImmediateEvaluationResult (
    val createdNewSyntheticVar: Boolean,
    val resultOnConsole: ValuePresentationPart,
    val model: ValueModelBase?
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ImmediateEvaluationResult> {
        override val _type: KClass<ImmediateEvaluationResult> = ImmediateEvaluationResult::class
        override val id: RdId get() = RdId(-8083650750259371145)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ImmediateEvaluationResult  {
            // Reads the fields in exactly the order write emits them (id, flag, console part,
            // nullable model), so changing the order on one side breaks decoding on the other.
            val id = RdId.read(buffer)
            val createdNewSyntheticVar = buffer.readBool()
            val resultOnConsole = ValuePresentationPart.read(ctx, buffer)
            // A boolean presence flag comes before the model: if it is false nothing more is read
            // and model is null, and if it is true the polymorphic reader picks the concrete
            // ValueModelBase subtype.
            val model = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, ValueModelBase) as ValueModelBase?  else null
            // withId attaches the id read from the stream, so the rebuilt object keeps the
            // identity it was written with.
            return ImmediateEvaluationResult(createdNewSyntheticVar, resultOnConsole, model).withId(id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImmediateEvaluationResult)  {
            value.rdid.write(buffer)
            buffer.writeBool(value.createdNewSyntheticVar)
            ValuePresentationPart.write(ctx, buffer, value.resultOnConsole)
            // writeNullable emits the presence flag and calls the polymorphic writer only for a
            // non-null model.
            buffer.writeNullable(value.model) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    //initializer
    init {
        // Adding the model as a child named "model" lets it be bound together with this object; a
        // null model is added as is.
        bindableChildren.add("model" to model)
    }
    
    override fun print(printer: PrettyPrinter) : Unit = printer.run {
        println("ImmediateEvaluationResult (")
        indent {
            print("createdNewSyntheticVar = "); createdNewSyntheticVar.print(printer); println()
            print("resultOnConsole = "); resultOnConsole.print(printer); println()
            print("model = "); model.print(printer); println()
        }
        print(")")
    }
    //deepClone
    override fun deepClone(): ImmediateEvaluationResult   {
        // Only the model is deep-copied (a null model stays null); the flag and the same
        // resultOnConsole instance are passed unchanged.
        return ImmediateEvaluationResult(
            createdNewSyntheticVar,
            resultOnConsole,
            model.deepClonePolymorphic()
        )
    }
}
