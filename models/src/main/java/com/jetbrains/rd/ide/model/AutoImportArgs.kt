/*
 * Carries a document identifier plus a start and end offset as one immutable value for the rd
 * protocol. Its companion object acts as the marshaller: the document id goes through its own
 * marshaller, and the two offsets follow it as ints. Equality, hashing and pretty printing all
 * cover the same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.RdFrontendDocumentId
import kotlin.reflect.KClass

data public class AutoImportArgs (
    val documentId: RdFrontendDocumentId,
    val startOffset: Int,
    val endOffset: Int
) : IPrintable {
    
    companion object : IMarshaller<AutoImportArgs> {
        override val _type: KClass<AutoImportArgs> = AutoImportArgs::class
        override val id: RdId get() = RdId(-2841875668024051676L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AutoImportArgs  {
            // The document id is nested with its own read, so its encoded length is whatever
            // RdFrontendDocumentId.write produced; only after it are the two ints read, in the
            // order write emits them.
            val documentId = RdFrontendDocumentId.read(ctx, buffer)
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            return AutoImportArgs(documentId, startOffset, endOffset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AutoImportArgs)  {
            // The order (document id, start, end) must mirror read exactly; otherwise the offsets
            // would be taken from the wrong bytes.
            RdFrontendDocumentId.write(ctx, buffer, value.documentId)
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as AutoImportArgs
        
        // The document id is compared with its own equals, so equality depends on how
        // RdFrontendDocumentId defines it.
        if (documentId != other.documentId) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Int hashes are the values themselves, so start 10 and end 20 give docHash*961 + 10*31 +
        // 20 = docHash*961 + 330, with Int overflow wrapping silently.
        result = result*31 + documentId.hashCode()
        result = result*31 + startOffset.hashCode()
        result = result*31 + endOffset.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("AutoImportArgs (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        // Ends without a newline, like the other generated print methods, so nested models line up
        // inside an enclosing block.
        printer.print(")")
    }
}
