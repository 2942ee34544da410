/*
 * Holds an inlay's end-of-line placement flag together with the priority and preceding-text flag
 * passed to InlayConstraintsModel, and converts it to and from a buffer through the companion
 * marshaller. On the wire the order is priority (int), relatesToPrecedingText (bool), then
 * placedAtTheEndOfLine (bool), which is not the constructor's order. read and write must keep that
 * order in step. equals and hashCode use all three fields, and print and toString render them.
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

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class HorizontalConstraintsModel (
    val placedAtTheEndOfLine: Boolean,
    priority: Int,
    relatesToPrecedingText: Boolean,
) : InlayConstraintsModel(priority, relatesToPrecedingText) {
    /**
     * The companion is the marshaller, so the class name itself can be passed wherever an
     * IMarshaller of this type is expected.
     */
    companion object : IMarshaller<HorizontalConstraintsModel> {
        override val _type: KClass<HorizontalConstraintsModel> = HorizontalConstraintsModel::class
        
        override val id: RdId get() = RdId(6193818256320608586)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HorizontalConstraintsModel  {
            
            // The inherited fields come first, exactly as write emits them, and the own field
            // comes last even though it is the first constructor argument.
            val priority = buffer.readInt()
            val relatesToPrecedingText = buffer.readBool()
            val placedAtTheEndOfLine = buffer.readBool()
            val _result = HorizontalConstraintsModel(placedAtTheEndOfLine, priority, relatesToPrecedingText)
            return _result
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HorizontalConstraintsModel)  {
            // Both flags are single bools, so swapping these two writes would not fail; read would
            // just exchange their values.
            buffer.writeInt(value.priority)
            buffer.writeBool(value.relatesToPrecedingText)
            buffer.writeBool(value.placedAtTheEndOfLine)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class equality, not an is-check, so an instance of a different runtime class never
        // equals this one.
        if (other == null || other::class != this::class) return false
        
        if (placedAtTheEndOfLine != (other as HorizontalConstraintsModel).placedAtTheEndOfLine) return false
        if (priority != other.priority) return false
        if (relatesToPrecedingText != other.relatesToPrecedingText) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Example: (true, 0, false) gives ((0*31+1231)*31+0)*31+1237 = 1184228, since Kotlin
        // hashes true as 1231 and false as 1237.
        var __r = 0
        __r = __r*31 + placedAtTheEndOfLine.hashCode()
        __r = __r*31 + priority.hashCode()
        __r = __r*31 + relatesToPrecedingText.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HorizontalConstraintsModel (")
        printer.indent {
            print("placedAtTheEndOfLine = "); placedAtTheEndOfLine.print(printer); println()
            print("priority = "); priority.print(printer); println()
            print("relatesToPrecedingText = "); relatesToPrecedingText.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Uses the same layout as print, forced onto one line.
     */
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
