/*
 * Holds an icon model made of a color and a selected flag, and gives it value equality, pretty
 * printing and binary serialization. The companion marshaller writes the color through the
 * polymorphic serializers and then the flag as a boolean. Read consumes them in that same order,
 * so any change to one method must be mirrored in the other.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CheckboxColorIconModel (
    val color: AbstractColor,
    val selected: Boolean
) : IconModel()
 {
    override fun print(printer: PrettyPrinter)  {
        printer.println("CheckboxColorIconModel (")
        printer.indent {
            print("color = "); color.print(printer); println()
            print("selected = "); selected.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Builds a single-line PrettyPrinter and runs print on it, so toString shows the same fields
     * as the multi-line form.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using an is check means an instance of any
        // subclass never equals a plain CheckboxColorIconModel.
        if (other == null || other::class != this::class) return false
        
        other as CheckboxColorIconModel
        
        if (color != other.color) return false
        if (selected != other.selected) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + color.hashCode()
        // Boolean hashes to 1231 for true and 1237 for false, so two models with the same color
        // but a different flag get different hashes.
        __r = __r*31 + selected.hashCode()
        return __r
    }
    
    companion object : IMarshaller<CheckboxColorIconModel> {
        override val _type: KClass<CheckboxColorIconModel> = CheckboxColorIconModel::class
        override val id: RdId = RdId(5292678505017238691)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CheckboxColorIconModel  {
            val color = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor
            val selected = buffer.readBool()
            return CheckboxColorIconModel(color, selected)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CheckboxColorIconModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.color)
            buffer.writeBool(value.selected)
        }
        
        
    }
    
}
