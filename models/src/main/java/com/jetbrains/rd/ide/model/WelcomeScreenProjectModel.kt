/*
 * Holds one immutable flag, forceDisabledFileColors. Its companion marshaller writes it to the
 * wire and reads it back as exactly one boolean. Equality and hashing look only at that flag.
 * print renders the flag as an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class WelcomeScreenProjectModel (
    val forceDisabledFileColors: Boolean
) : IPrintable {
    
    companion object : IMarshaller<WelcomeScreenProjectModel> {
        override val _type: KClass<WelcomeScreenProjectModel> = WelcomeScreenProjectModel::class
        /**
         * The getter returns the same constant id on every access.
         */
        override val id: RdId get() = RdId(-8775125100478584757)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WelcomeScreenProjectModel  {
            // read must consume exactly what write produces, which is a single boolean.
            val forceDisabledFileColors = buffer.readBool()
            return WelcomeScreenProjectModel(forceDisabledFileColors)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WelcomeScreenProjectModel)  {
            buffer.writeBool(value.forceDisabledFileColors)
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The javaClass test rejects every other type, so the cast below cannot fail.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as WelcomeScreenProjectModel
        
        if (forceDisabledFileColors != other.forceDisabledFileColors) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var result = 0
        // Starting from 0, the result is just the flag's hash: Boolean.hashCode gives 1231 for
        // true and 1237 for false.
        result = result*31 + forceDisabledFileColors.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("WelcomeScreenProjectModel (")
        printer.indent {
            // Inside indent, print and println go to printer with one level of extra indentation.
            print("forceDisabledFileColors = "); forceDisabledFileColors.print(printer); println()
        }
        printer.print(")")
    }
}
