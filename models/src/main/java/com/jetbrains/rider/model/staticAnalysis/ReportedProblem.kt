/*
 * Carries one reported problem across an rd protocol wire and renders it for debugging. The
 * companion marshaller writes the eleven fields in declaration order and reads them back in that
 * same order, so both sides must agree on the sequence. Nullable strings are framed by a presence
 * flag, and the nested problemClass is handled by its own marshaller. print emits each field on
 * its own indented line.
 */
package com.jetbrains.rider.model.staticAnalysis

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * As a data class, equality and hashing compare all eleven properties by value; `package` needs
 * backticks because it is a Kotlin keyword.
 */
data class ReportedProblem (
    val file: String,
    val tfm: String?,
    val line: Int,
    val offset: Int,
    val length: Int,
    val module: String,
    val `package`: String?,
    val problemClass: ProblemClass,
    val highlighted: String,
    val language: String,
    val description: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ReportedProblem> {
        override val _type: KClass<ReportedProblem> = ReportedProblem::class
        /**
         * A new RdId is built from the same constant on every access, so the identifier stays
         * stable across calls.
         */
        override val id: RdId get() = RdId(8385867813898625465L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ReportedProblem  {
            val file = buffer.readString()
            // A leading boolean says whether a string follows; false yields null without reading
            // further bytes, which matches how writeNullable frames the value in write.
            val tfm = if (buffer.readBoolean()) buffer.readString() else null
            val line = buffer.readInt()
            val offset = buffer.readInt()
            val length = buffer.readInt()
            val module = buffer.readString()
            val package_ = if (buffer.readBoolean()) buffer.readString() else null
            // The nested value sits mid-stream, so ProblemClass.read must consume exactly what
            // ProblemClass.write produced, or every later field is read from the wrong position.
            val problemClass = ProblemClass.read(ctx, buffer)
            val highlighted = buffer.readString()
            val language = buffer.readString()
            val description = buffer.readString()
            return ReportedProblem(file, tfm, line, offset, length, module, package_, problemClass, highlighted, language, description)
        }
        
        /**
         * The order of writes here must stay identical to the order of reads in read; reordering
         * or adding a field on only one side misaligns all subsequent fields.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ReportedProblem)  {
            buffer.writeString(value.file)
            buffer.writeNullable(value.tfm) { buffer.writeString(it) }
            buffer.writeInt(value.line)
            buffer.writeInt(value.offset)
            buffer.writeInt(value.length)
            buffer.writeString(value.module)
            buffer.writeNullable(value.`package`) { buffer.writeString(it) }
            ProblemClass.write(ctx, buffer, value.problemClass)
            buffer.writeString(value.highlighted)
            buffer.writeString(value.language)
            buffer.writeString(value.description)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ReportedProblem (")
        printer.indent {
            print("file = "); file.print(printer); println()
            // tfm may be null, so the print extension called here accepts a nullable receiver; the
            // same holds for `package` below.
            print("tfm = "); tfm.print(printer); println()
            print("line = "); line.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("length = "); length.print(printer); println()
            print("module = "); module.print(printer); println()
            print("package = "); `package`.print(printer); println()
            print("problemClass = "); problemClass.print(printer); println()
            print("highlighted = "); highlighted.print(printer); println()
            print("language = "); language.print(printer); println()
            print("description = "); description.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller decides what follows
        // it.
        printer.print(")")
    }
}
