/*
 * RdProjectModulesResult carries a list of module descriptions together with the success flag and
 * optional error message passed to RdMcpResult. The marshaller writes the inherited fields first
 * and the list last, while the constructor takes the list first. read and write must keep that
 * exact field order. isSuccess has a default of true, but errorMessage has none, so callers always
 * pass it, even when it is null.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectModulesResult (
    val modules: List<RdModuleInfo>,
    isSuccess: Boolean = true,
    errorMessage: String?
) : RdMcpResult(isSuccess, errorMessage) {
    
    companion object : IMarshaller<RdProjectModulesResult> {
        override val _type: KClass<RdProjectModulesResult> = RdProjectModulesResult::class
        override val id: RdId get() = RdId(7651043522461471024)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectModulesResult  {
            // The wire order is isSuccess, then errorMessage, then modules. Changing the order on
            // one side only would misread every later field.
            val isSuccess = buffer.readBool()
            // readNullable mirrors writeNullable, so a null message comes back as null rather than
            // an empty string.
            val errorMessage = buffer.readNullable { buffer.readString() }
            // Each element is decoded by RdModuleInfo's marshaller in sequence. An empty list
            // reads back as an empty list.
            val modules = buffer.readList { RdModuleInfo.read(ctx, buffer) }
            return RdProjectModulesResult(modules, isSuccess, errorMessage)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectModulesResult)  {
            buffer.writeBool(value.isSuccess)
            buffer.writeNullable(value.errorMessage) { buffer.writeString(it) }
            buffer.writeList(value.modules) { v -> RdModuleInfo.write(ctx, buffer, v) }
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProjectModulesResult
        
        // List equality is element-wise and ordered, so the same modules in a different order are
        // unequal.
        if (modules != other.modules) return false
        if (isSuccess != other.isSuccess) return false
        if (errorMessage != other.errorMessage) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + modules.hashCode()
        __r = __r*31 + isSuccess.hashCode()
        // Kotlin's hashCode on a null String? is 0. For an empty list with isSuccess true and no
        // message, the steps give 1, then 31+1231=1262, then 1262*31+0=39122.
        __r = __r*31 + errorMessage.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectModulesResult (")
        printer.indent {
            print("modules = "); modules.print(printer); println()
            print("isSuccess = "); isSuccess.print(printer); println()
            print("errorMessage = "); errorMessage.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * This renders the same fields as print, but on one line.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
