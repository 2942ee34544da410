/*
 * Bundles a file path, the WinForms parsing exceptions found for it and how the frontend should
 * present them, in a form the rd protocol can carry. The companion marshaller writes the path, the
 * exception array and the presentation enum in that order, and reads them back the same way. Each
 * exception goes through WinFormsParsingException's marshaller. equals and hashCode are written
 * out because the data class defaults would compare the array by reference.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class WinFormsExceptionInfo (
    val filePath: String,
    val exceptions: Array<WinFormsParsingException>,
    val presentation: FrontendExceptionPresentation
) : IPrintable {
    //companion
    
    companion object : IMarshaller<WinFormsExceptionInfo> {
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<WinFormsExceptionInfo> = WinFormsExceptionInfo::class
        
        override val id: RdId get() = RdId(7520154393389302871)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WinFormsExceptionInfo  {
            val filePath = buffer.readString()
            // readArray runs the lambda once per stored element, so an empty array reads no
            // WinFormsParsingException at all. The element encoding is owned by
            // WinFormsParsingException, not by this class.
            val exceptions = buffer.readArray { WinFormsParsingException.read(ctx, buffer) }
            val presentation = buffer.readEnum<FrontendExceptionPresentation>()
            return WinFormsExceptionInfo(filePath, exceptions, presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WinFormsExceptionInfo)  {
            buffer.writeString(value.filePath)
            buffer.writeArray(value.exceptions) { WinFormsParsingException.write(ctx, buffer, it) }
            buffer.writeEnum(value.presentation)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as WinFormsExceptionInfo
        
        if (filePath != other.filePath) return false
        // contentDeepEquals compares the arrays element by element with equals. Two instances
        // built from separately read buffers with the same exceptions in the same order are
        // therefore equal, and two empty arrays also match.
        if (!(exceptions contentDeepEquals other.exceptions)) return false
        if (presentation != other.presentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + filePath.hashCode()
        // contentDeepHashCode hashes by element content, which keeps it consistent with
        // contentDeepEquals above. A plain array hashCode would differ for arrays with equal
        // contents.
        __r = __r*31 + exceptions.contentDeepHashCode()
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("WinFormsExceptionInfo (")
        printer.indent {
            print("filePath = "); filePath.print(printer); println()
            print("exceptions = "); exceptions.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
}
