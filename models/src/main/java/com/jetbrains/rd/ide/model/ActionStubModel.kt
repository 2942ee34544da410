/*
 * Serializable action stub that carries an action id and an optional debug string. On the wire,
 * `actionId` comes first and then `debugInfo` as a nullable string, which is the reverse of the
 * constructor's parameter order. Equality and hashing cover both fields, and `toString` reuses the
 * pretty printer in single-line mode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ActionStubModel(
    val debugInfo: String?, actionId:String
) : ActionModelWithId(actionId) {
    
    companion object :IMarshaller<ActionStubModel> {
        override val _type: KClass<ActionStubModel> = ActionStubModel::class
        override val id: RdId get() = RdId(7220295933850791154)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionStubModel  {
            val actionId = buffer.readString()
            // `readNullable` first reads a presence marker, so a stub sent without debug info
            // comes back with `debugInfo` null, not an empty string.
            val debugInfo = buffer.readNullable { buffer.readString() }
            // Arguments are reordered here because the constructor takes `debugInfo` first, while
            // the stream holds `actionId` first.
            return ActionStubModel(debugInfo, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionStubModel)  {
            buffer.writeString(value.actionId)
            buffer.writeNullable(value.debugInfo) { buffer.writeString(it) }
        }
        
    }
    
    
    override fun equals(__other: Any?): Boolean  {
        if (this === __other) return true
        if (__other !is ActionStubModel) return false
        
        // Two stubs are equal only when both the action id and the debug text match; two null
        // `debugInfo` values count as equal.
        return debugInfo == __other.debugInfo && actionId == __other.actionId
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        // Kotlin's `hashCode` on a nullable value gives 0 for null, so a stub without debug info
        // still hashes without throwing.
        __r = __r*31 + debugInfo.hashCode()
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionStubModel (")
        printer.indent {
            printFields(this@ActionStubModel, printer, this)
        }
        printer.print(")")
    }
    
    override fun toString(): String  {
        // A single-line printer makes `toString` produce the same text as `print`, but on one
        // line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    

}
private fun printFields(__content: ActionStubModel, printer: PrettyPrinter, __indent: PrettyPrinter) {
    with (__content) {
        __indent.print("debugInfo = ")
        debugInfo.print(printer)
        __indent.println()
        __indent.print("actionId = ")
        actionId.print(printer)
        __indent.println()
    }
}
