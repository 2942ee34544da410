/*
 * Holds one hot-reload diagnostic (code, message, project int, file path, line and column) and
 * marshals it through its companion object. The companion writes and reads the six fields in one
 * fixed order, with three strings interleaved with three ints. read rebuilds the object
 * positionally from that order, so any field that is added, removed or moved must change in write
 * and read alike. equals and hashCode cover all six fields, and print lists them inside an
 * indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/** A hot-reload diagnostic reported by the backend. */
data class BackendHotReloadDiagnostic(
    /** Diagnostic code. */
    val code: String,
    /** Diagnostic message. */
    val message: String,
    /** Backend project id associated with the diagnostic. */
    val projectId: Int,
    /** Source file associated with the diagnostic. */
    val filePath: String,
    /** Line number of the diagnostic. */
    val line: Int,
    /** Column number of the diagnostic. */
    val column: Int,
) : IPrintable {

    /**
     * Because the companion object is the marshaller, the class name can be used directly wherever
     * an IMarshaller<BackendHotReloadDiagnostic> is expected.
     */
    companion object : IMarshaller<BackendHotReloadDiagnostic> {

        override val _type: KClass<BackendHotReloadDiagnostic> = BackendHotReloadDiagnostic::class

        /**
         * A getter that builds the same constant id on each access.
         */
        override val id: RdId get() = RdId(-2136856870409324596L)

        /**
         * The buffer holds no field tags, so the values are read strictly in write's order:
         * string, string, int, string, int, int.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendHotReloadDiagnostic {
            val code = buffer.readString()
            val message = buffer.readString()
            val projectId = buffer.readInt()
            val filePath = buffer.readString()
            val line = buffer.readInt()
            val column = buffer.readInt()
            return BackendHotReloadDiagnostic(code, message, projectId, filePath, line, column)
        }

        /**
         * Must stay in step with read; swapping two int fields here, such as line and column,
         * would still decode without error but with the values exchanged.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendHotReloadDiagnostic) {
            buffer.writeString(value.code)
            buffer.writeString(value.message)
            buffer.writeInt(value.projectId)
            buffer.writeString(value.filePath)
            buffer.writeInt(value.line)
            buffer.writeInt(value.column)
        }


    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matching javaClass exactly means that subclass instances never compare equal.
        if (other == null || other.javaClass != this.javaClass) return false
        other as BackendHotReloadDiagnostic
        if (code != other.code) return false
        if (message != other.message) return false
        if (projectId != other.projectId) return false
        if (filePath != other.filePath) return false
        if (line != other.line) return false
        if (column != other.column) return false
        return true
    }

    /**
     * Starts at 0 and, for each field, multiplies by 31 and adds that field's hash, so the same
     * values in a different field order give a different result.
     */
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + code.hashCode()
        result = result * 31 + message.hashCode()
        result = result * 31 + projectId.hashCode()
        result = result * 31 + filePath.hashCode()
        result = result * 31 + line.hashCode()
        result = result * 31 + column.hashCode()
        return result
    }

    /**
     * Writes a header line, each field on its own indented line, and then a closing parenthesis
     * without a trailing newline.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BackendHotReloadDiagnostic (")
        printer.indent {
            print("code = "); code.print(printer); println()
            print("message = "); message.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
            print("filePath = "); filePath.print(printer); println()
            print("line = "); line.print(printer); println()
            print("column = "); column.print(printer); println()
        }
        printer.print(")")

    }
}
