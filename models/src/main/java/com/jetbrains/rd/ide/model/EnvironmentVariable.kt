/*
 * Holds one environment variable as a key and value string pair and marshals it as two strings,
 * key then value, with read consuming them in that order. Equality and hashing depend only on
 * those two strings, and print renders both fields in an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class EnvironmentVariable (
    val key: String,
    val value: String
) : IPrintable  {
    
    companion object : IMarshaller<EnvironmentVariable> {
        override val _type: KClass<EnvironmentVariable> = EnvironmentVariable::class
        
        /**
         * Key must be read before value, as write emits them; reversing either side would swap the
         * fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EnvironmentVariable  {
            val key = buffer.readString()
            val value = buffer.readString()
            return EnvironmentVariable(key, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EnvironmentVariable)  {
            buffer.writeString(value.key)
            buffer.writeString(value.value)
        }
         
        
        override val id: RdId get() = RdId(-2462594505971771748)
        
    }
    /**
     * Equality requires the exact same runtime class, not just a subtype, and then a matching key
     * and value.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as EnvironmentVariable
        
        if (key != other.key) return false
        if (value != other.value) return false
        
        return true
    }
    /**
     * Starting from 0, the hash works out to key.hashCode() * 31 + value.hashCode(). For key "A"
     * (65) and value "B" (66), that gives 65 * 31 + 66 = 2081.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + key.hashCode()
        result = result*31 + value.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("EnvironmentVariable (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("value = "); value.print(printer); println() 
        }
        printer.print(")")
    }
}
