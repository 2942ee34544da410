/*
 * Wraps a single grid cell as a BeVirtualizingDataViewCommitResponse subtype. Its marshaller adds
 * nothing of its own: read and write hand the one state field straight to BeDataGridCell's
 * marshaller, so the encoded body is exactly that of the cell. equals and hashCode therefore defer
 * to the cell's six-field comparison, and print nests the cell's own output.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeDataGridCellUpdateResponse (
    val state: BeDataGridCell
) : BeVirtualizingDataViewCommitResponse() {
    //companion
    
    companion object : IMarshaller<BeDataGridCellUpdateResponse> {
        override val _type: KClass<BeDataGridCellUpdateResponse> = BeDataGridCellUpdateResponse::class
        override val id: RdId get() = RdId(-6321711565806464846L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDataGridCellUpdateResponse  {
            // No field of its own precedes the cell, so a buffer positioned at a response is read
            // exactly as a bare cell would be.
            val state = BeDataGridCell.read(ctx, buffer)
            return BeDataGridCellUpdateResponse(state)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDataGridCellUpdateResponse) {
            BeDataGridCell.write(ctx, buffer, value.state)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BeDataGridCellUpdateResponse
        
        if (state != other.state) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is 0*31 plus the cell's hash, which is just the cell's hash.
        __r = __r*31 + state.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeDataGridCellUpdateResponse (")
        printer.indent {
            print("state = "); state.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
        
    }
}
