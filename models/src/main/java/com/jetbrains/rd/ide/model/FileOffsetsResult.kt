/*
 * Holds an ordered list of CodeTokenModel values and moves it over the rd protocol via the
 * companion marshaller. On write, the list size goes first as an int, followed by each token
 * encoded by CodeTokenModel in list order. On read, the count is consumed first and then exactly
 * that many tokens are decoded into an ArrayList. Equality and hashing delegate to the list, so
 * token order matters.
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

data class FileOffsetsResult (
    val codeTokens: List<CodeTokenModel>
) : IPrintable {
    companion object : IMarshaller<FileOffsetsResult> {
        override val _type: KClass<FileOffsetsResult> = FileOffsetsResult::class
        override val id: RdId = RdId(-679077859785490802L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileOffsetsResult {
            // A negative count throws NullPointerException before anything is allocated. Otherwise
            // the ArrayList is presized and filled by repeat: a count of 3 decodes three tokens in
            // sequence, and a count of 0 yields an empty list without reading further.
            val OrderedList = buffer.readInt().let{ if (it < 0) throw NullPointerException("Length of array is negative: $it"); ArrayList<CodeTokenModel>(it).apply{repeat(it){this.add(CodeTokenModel.read(ctx, buffer))}} }
            return FileOffsetsResult(OrderedList)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileOffsetsResult)  {
            // The size must precede the elements so read knows how many tokens to consume;
            // elements go out in iteration order, which read preserves.
            buffer.writeInt(value.codeTokens.size); value.codeTokens.forEach{CodeTokenModel.write(ctx, buffer, it)}
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as FileOffsetsResult
        
        if (codeTokens != other.codeTokens) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // A list hash depends on element order, so the same tokens in another order can hash
        // differently, consistent with equals.
        __r = __r*31 + codeTokens.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FileOffsetsResult (")
        printer.indent {
            print("codeTokens = "); codeTokens.print(printer); println()
        }
        printer.print(")")
    }
}
