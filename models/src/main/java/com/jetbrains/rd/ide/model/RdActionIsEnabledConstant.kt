/*
 * Holds a data constant of per-entry enabled flags as a BooleanArray, and moves it across an rd
 * buffer with the buffer's boolean-array read and write calls. Kotlin arrays compare by identity,
 * so equals and hashCode switch to content-based comparison. This lets two constants built from
 * separate arrays with the same flags match.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdActionIsEnabledConstant (
    val isEnabled: BooleanArray
) : RdDataConstant()
{
    //companion
    
    companion object : IMarshaller<RdActionIsEnabledConstant> {
        override val _type: KClass<RdActionIsEnabledConstant> = RdActionIsEnabledConstant::class
        override val id: RdId get() = RdId(-5666692546340510592)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdActionIsEnabledConstant  {
            // The array comes back with the same length and flags that writeBooleanArray stored,
            // including zero length.
            val isEnabled = buffer.readBooleanArray()
            return RdActionIsEnabledConstant(isEnabled)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdActionIsEnabledConstant)  {
            buffer.writeBooleanArray(value.isEnabled)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdActionIsEnabledConstant
        
        // For example, [true, false] and a separately built [true, false] are equal here.
        // Comparing the arrays with != would compare references and report them unequal.
        if (!(isEnabled contentEquals other.isEnabled)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // contentHashCode keeps the hash consistent with the content-based equals. Two arrays with
        // the same flags in the same order always hash alike.
        __r = __r*31 + isEnabled.contentHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdActionIsEnabledConstant (")
        printer.indent {
            print("isEnabled = "); isEnabled.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
