/*
 * Describes a project view timestamp by a pane id string and an ordered list of selected node ids.
 * A companion marshaller writes the string and then the list. Equality, hashing and printing cover
 * both fields, so two models differ when the same ids are selected in another order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ProjectViewTimestampModel (
    val paneId: String,
    val selectedNodeIds: List<Int>
) : UpgradableActionTimestampModel()
 {
    
    companion object : IMarshaller<ProjectViewTimestampModel> {
        override val _type: KClass<ProjectViewTimestampModel> = ProjectViewTimestampModel::class
        override val id: RdId get() = RdId(-8184416726277783586)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectViewTimestampModel  {
            val paneId = buffer.readString()
            // Each list element is read as an Int, matching the per-element Int that write emits,
            // so changing the element type means changing both lambdas.
            val selectedNodeIds = buffer.readList { buffer.readInt() }
            return ProjectViewTimestampModel(paneId, selectedNodeIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectViewTimestampModel)  {
            buffer.writeString(value.paneId)
            buffer.writeList(value.selectedNodeIds) { value -> buffer.writeInt(value) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as ProjectViewTimestampModel
        
        if (paneId != other.paneId) return false
        // List equality compares element by element in order, so a selection of [1, 2] is not
        // equal to [2, 1].
        if (selectedNodeIds != other.selectedNodeIds) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + paneId.hashCode()
        // For pane id p and an empty selection the hash is p.hashCode()*31 + 1, since an empty
        // list hashes to 1.
        __r = __r*31 + selectedNodeIds.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProjectViewTimestampModel (")
        printer.indent {
            print("paneId = "); paneId.print(printer); println()
            print("selectedNodeIds = "); selectedNodeIds.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
