/*
 * Pairs a search type with a query string and marshals them through the companion object. write
 * emits the enum first and the query second, and read takes them back in the same order. print
 * lays both fields out as an indented, labelled block, while equality and hashing come from the
 * data class.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdSearchArguments (
    val searchType: RdAiSearchType,
    val query: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdSearchArguments> {
        override val _type: KClass<RdSearchArguments> = RdSearchArguments::class
        override val id: RdId get() = RdId(-2524071348079011799)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSearchArguments  {
            // The enum is decoded by readEnum, so both ends must define the same RdAiSearchType
            // constants.
            val searchType = buffer.readEnum<RdAiSearchType>()
            val query = buffer.readString()
            return RdSearchArguments(searchType, query)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSearchArguments)  {
            // This must stay before the query to match the order read expects.
            buffer.writeEnum<RdAiSearchType>(value.searchType)
            buffer.writeString(value.query)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSearchArguments (")
        printer.indent {
            print("searchType = "); searchType.print(printer); println()
            print("query = "); query.print(printer); println()
        }
        printer.print(")")
    }
}
