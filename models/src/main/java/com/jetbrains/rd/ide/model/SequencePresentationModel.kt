/*
 * Holds an ordered list of inlay presentations and carries it across an rd buffer. write emits the
 * element count, then each element through the context's polymorphic serializers; read reverses
 * that, resolving each element against the InlayPresentationModel declaration so concrete subtypes
 * come back. equals and hashCode delegate to the list, so element order matters, and print nests
 * the list under an indented header.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("PointlessBooleanExpression", "RemoveRedundantBackticks", "UNUSED_VARIABLE", "UNUSED_VALUE_TO_PARAMETER", "LocalVariableName", "CanBeVal", "PropertyName", "EXTENSION_SHADOWED_BY_MEMBER")
class SequencePresentationModel (
    val presentations: List<InlayPresentationModel>
) : InlayPresentationModel() {
    //companion
    
    companion object : IMarshaller<SequencePresentationModel> {
        override val _type: KClass<SequencePresentationModel> = SequencePresentationModel::class
        override val id: RdId get() = RdId(-3217572543379596901)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SequencePresentationModel)  {
            // The count goes first because read needs it to know how many polymorphic elements
            // follow.
            buffer.writeInt(value.presentations.size)
            for (i in value.presentations) {
                // Each element is written polymorphically so its concrete subtype can be restored
                // on read.
                ctx.serializers.writePolymorphic(ctx, buffer, i)
            }
            
        }
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SequencePresentationModel  {
            val size = buffer.readInt()
            // A negative count, as from a corrupted or misaligned buffer, stops the read with an
            // exception before any list is built.
            if (size < 0) throw NullPointerException("Length of array is negative: $size")
            // The list is presized to the count so adding elements does not regrow it.
            val presentations = ArrayList<InlayPresentationModel>(size)
            // For size 0 the range 1..0 is empty and the result is an empty list.
            for (index in 1..size) {
                presentations.add(ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel as IAbstractDeclaration<InlayPresentationModel>))
            }
            return SequencePresentationModel(presentations)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SequencePresentationModel
        
        // List equality compares elements pairwise in order, so the same presentations in a
        // different order are not equal.
        if (presentations != other.presentations) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The list hash already folds in every element in order, so one combine step is enough.
        __r = __r*31 + presentations.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SequencePresentationModel (")
        printer.indent {
            print("presentations = "); presentations.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
