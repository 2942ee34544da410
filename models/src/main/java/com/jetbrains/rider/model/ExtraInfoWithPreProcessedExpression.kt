/*
 * Pairs an optional ExtraInfo with an optional preprocessed expression string and serializes both
 * through the companion marshaller, extraInfo first and the string second. Every field passes
 * through readNullable or writeNullable, so each value on the wire is a presence flag followed by
 * its payload only when present.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ExtraInfoWithPreProcessedExpression (
    val extraInfo: ExtraInfo?,
    val preprocessedExpression: String?
) : IPrintable {
    
    companion object : IMarshaller<ExtraInfoWithPreProcessedExpression> {
        override val _type: KClass<ExtraInfoWithPreProcessedExpression> = ExtraInfoWithPreProcessedExpression::class
        override val id: RdId get() = RdId(7772837627656857524)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExtraInfoWithPreProcessedExpression  {
            // The nested ExtraInfo is decoded inline by its own marshaller, so its layout is
            // embedded here. Any change to ExtraInfo's field order shifts where the expression is
            // read.
            val extraInfo = buffer.readNullable { ExtraInfo.read(ctx, buffer) }
            val preprocessedExpression = buffer.readNullable { buffer.readString() }
            return ExtraInfoWithPreProcessedExpression(extraInfo, preprocessedExpression)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExtraInfoWithPreProcessedExpression)  {
            buffer.writeNullable(value.extraInfo) { _v ->
                _v.run { ExtraInfo.write(ctx, buffer, this@run) }
            }
            // A null expression writes only the false flag, so read returns null for it.
            buffer.writeNullable(value.preprocessedExpression) { _v ->
                _v.run { buffer.writeString(this@run) }
            }
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ExtraInfoWithPreProcessedExpression (")
        printer.indent {
            print("extraInfo = "); extraInfo.print(printer); println()
            print("preprocessedExpression = "); preprocessedExpression.print(printer); println()
        }
        printer.print(")")
    }
}
