/*
 * Wraps one string of file content as a request value and gives it an rd marshaller in the
 * companion. The wire form is just that single string, written with writeString and read back with
 * readString. Equality and hashing rest only on the content, so two requests with identical text
 * behave as the same key.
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

data class FileOffsetsRequest (
    val fileContent: String
) : IPrintable {
    companion object : IMarshaller<FileOffsetsRequest> {
        override val _type: KClass<FileOffsetsRequest> = FileOffsetsRequest::class
        override val id: RdId = RdId(-2604669579642516930L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileOffsetsRequest {
            // The whole payload is this one string; an empty content string is read and written
            // like any other, and nothing here rejects it.
            val fileContent = buffer.readString()
            return FileOffsetsRequest(fileContent)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileOffsetsRequest)  {
            buffer.writeString(value.fileContent)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as FileOffsetsRequest
        
        if (fileContent != other.fileContent) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The result equals fileContent.hashCode(), since 0 * 31 adds nothing; for example,
        // content "a" hashes to 97.
        __r = __r*31 + fileContent.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FileOffsetsRequest (")
        printer.indent {
            print("fileContent = "); fileContent.print(printer); println()
        }
        printer.print(")")
    }
}
