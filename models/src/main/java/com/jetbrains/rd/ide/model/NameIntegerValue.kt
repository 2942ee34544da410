/*
 * Carries an Int alongside the name inherited from NameValue, and supplies its own binary
 * marshaller, value equality and pretty-printing. The companion writes the name and then the
 * integer, and reads them back in the same order, so write and read must change together or the
 * data will be misread. Equality, hashing and printing all cover both fields, and toString reuses
 * print with a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NameIntegerValue (
    val value : Int, 
    name : String
) : NameValue(name){
    //companion
    
    companion object : IMarshaller<NameIntegerValue> {
        override val _type: KClass<NameIntegerValue> = NameIntegerValue::class
        override val id: RdId = RdId(5241838443962911537)
        
        
        /**
         * The name goes first on the wire, even though the constructor takes value first.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NameIntegerValue)  {
            buffer.writeString(value.name)
            buffer.writeInt(value.value)
        }
        
        /**
         * Reads the fields in write order, then swaps the arguments to match the constructor.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NameIntegerValue  {
            val name : String = buffer.readString()
            val value : Int = buffer.readInt()
            return NameIntegerValue(value, name)
        }
        
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as NameIntegerValue
        
        if (value != other.value) return false
        if (name != other.name) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + value.hashCode()
        __r = __r*31 + name.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NameIntegerValue (")
        printer.indent {
            print("value = "); value.print(printer); println()
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
