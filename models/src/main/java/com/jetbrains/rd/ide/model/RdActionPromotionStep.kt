/*
 * Carries a UI change step for a control, made up of action ids, integer indices and disabled ids,
 * alongside the control id from RdPatchUIChangeItem, and serializes it for rd. The marshaller
 * writes the control id polymorphically and then the three lists in declaration order. read
 * consumes them in that same order before calling the constructor with controlId last. The code
 * enforces no relation between the lists' sizes or contents.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdActionPromotionStep (
    val actionIds: List<String>,
    val indices: List<Int>,
    val disabledIds: List<String>,
    controlId: ComponentId
) : RdPatchUIChangeItem(controlId)
{
    //companion
    
    companion object : IMarshaller<RdActionPromotionStep> {
        override val _type: KClass<RdActionPromotionStep> = RdActionPromotionStep::class
        override val id: RdId get() = RdId(5527908487365618068)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdActionPromotionStep  {
            // The control id comes first on the wire, matching write, although the constructor
            // takes it last.
            val __controlIdRes = ctx.serializers.readPolymorphic<ComponentId>(ctx, buffer, ComponentId)
            // Each list is read in full before the next one starts, so this order must match the
            // three writeList calls exactly or the ints and strings are misread.
            val actionIds = buffer.readList { buffer.readString()}
            val indices = buffer.readList { buffer.readInt()}
            val disabledIds = buffer.readList { buffer.readString()}
            return RdActionPromotionStep(actionIds, indices, disabledIds, __controlIdRes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdActionPromotionStep)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.controlId)
            buffer.writeList(value.actionIds) { v -> buffer.writeString(v)}
            buffer.writeList(value.indices) { v -> buffer.writeInt(v)}
            buffer.writeList(value.disabledIds) { v -> buffer.writeString(v)}
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdActionPromotionStep
        
        if (actionIds != other.actionIds) return false
        // Lists compare element-wise in order, so the same indices in a different order count as a
        // different step.
        if (indices != other.indices) return false
        if (disabledIds != other.disabledIds) return false
        if (controlId != other.controlId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // For field hashes 1, 2, 3 and 4, __r goes 1, 33, 1026, 31810. Larger values wrap around
        // in Int.
        var __r = 0
        __r = __r*31 + actionIds.hashCode()
        __r = __r*31 + indices.hashCode()
        __r = __r*31 + disabledIds.hashCode()
        __r = __r*31 + controlId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdActionPromotionStep (")
        printer.indent {
            print("actionIds = "); actionIds.print(printer); println()
            print("indices = "); indices.print(printer); println()
            print("disabledIds = "); disabledIds.print(printer); println()
            print("controlId = "); controlId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
