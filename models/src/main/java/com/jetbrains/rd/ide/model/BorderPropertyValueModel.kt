/*
 * Holds a border whose declared type is the abstract BeAbstractBorder, as a specific property
 * value. The concrete border class is only known at run time, so the marshaller writes it with
 * writePolymorphic and read recovers it with readPolymorphic, both through the serializers held by
 * ctx. Reading therefore depends on what those serializers know about the concrete border type.
 * Equality, hashing and printing all defer to the border object itself.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeAbstractBorder
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BorderPropertyValueModel (
    val value: BeAbstractBorder
) : SpecificPropertyValueModel()
 {
    companion object : IMarshaller<BorderPropertyValueModel> {
        override val _type: KClass<BorderPropertyValueModel> = BorderPropertyValueModel::class
        override val id: RdId get() = RdId(-6173413907667172244)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BorderPropertyValueModel  {
            // Whatever readPolymorphic returns is cast to BeAbstractBorder, so a value of any
            // other type fails here with a cast exception.
            val value = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractBorder) as BeAbstractBorder
            return BorderPropertyValueModel(value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BorderPropertyValueModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.value)
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BorderPropertyValueModel
        
        // Equality is delegated to the border's own equals, so two models match only as far as
        // their borders do.
        if (value != other.value) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        // With a start of 0 and one field, the result is the border's hashCode unchanged: 0*31 + h
        // = h.
        __r = __r*31 + value.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("BorderPropertyValueModel (")
        printer.indent {
            // The nested border prints itself through its own print, inside this indentation.
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
