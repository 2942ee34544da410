/*
 * Request arguments that pair a list of polymorphic RdDataConstant items with a code string. The
 * wire layout is an int count, then each list element written polymorphically, then the code
 * string. read consumes these in exactly that order, so changing the order in one method without
 * the other breaks decoding. Equality and hashing cover both fields in declared order.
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

data class CheckAndFormatCodeRequestArgs (
    val dataContext: List<RdDataConstant>, 
    val code: String
) : IPrintable {
    companion object : IMarshaller<CheckAndFormatCodeRequestArgs> {
        override val _type: KClass<CheckAndFormatCodeRequestArgs> = CheckAndFormatCodeRequestArgs::class
        override val id: RdId get() = RdId(2034258611756666662)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CheckAndFormatCodeRequestArgs  {
            val dataContext = let {
                val _buffer = buffer
                // The element count comes first and sets how many polymorphic reads follow.
                val _size = _buffer.readInt()
                // A negative count stops decoding with an exception before any list is allocated.
                if (_size < 0) throw NullPointerException("Length of array is negative: $_size")
                val _result = ArrayList<RdDataConstant>(_size)
                for (i in 0 until _size) {
                    // Passing the RdDataConstant companion as the abstract marshaller lets the
                    // registered concrete subtype be chosen at read time. The result is then cast
                    // to the base type.
                    _result.add(ctx.serializers.readPolymorphic(ctx, buffer, RdDataConstant) as RdDataConstant)
                }
                _result
            }
            val code = buffer.readString()
            return CheckAndFormatCodeRequestArgs(dataContext, code)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CheckAndFormatCodeRequestArgs)  {
            run {
                val _buffer = value.dataContext
                // Writing the size before the elements is what lets read know when the list ends
                // and the code string begins.
                buffer.writeInt(_buffer.size)
                _buffer.forEach { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            }
            buffer.writeString(value.code)
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as CheckAndFormatCodeRequestArgs
        
        if (dataContext != other.dataContext) return false
        if (code != other.code) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // For an empty list (List.hashCode is 1) and code "a" (hash 97), the result is
        // (0*31+1)*31+97 = 128.
        __r = __r*31 + dataContext.hashCode()
        __r = __r*31 + code.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CheckAndFormatCodeRequestArgs (")
        printer.indent {
            print("dataContext = "); dataContext.print(printer); println()
            print("code = "); code.print(printer); println()
        }
        printer.print(")")
    }
}
