/*
 * Carries an issue's index, text, optional icon and grouping objects as an immutable value, with a
 * companion marshaller that moves it through an rd protocol buffer. The reader and writer handle
 * the fields in one fixed order: index, text, the null-flagged icon, then the group list, so the
 * two methods must change together. When the "InspectionResultsInternScope" root is present, the
 * text and each group go out as an intern id. The full value follows whenever that id is invalid,
 * and the reader mirrors this choice. Equality and hashing cover all four fields, and print
 * renders them as an indented block.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class IssueModel (
    val index: Int, 
    val text: String, 
    val icon: IconModel?, 
    val groups: List<IssueGroupingObjectModel>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<IssueModel> {
        override val _type: KClass<IssueModel> = IssueModel::class
        override val id: RdId get() = RdId(17604383094284867L)
        
        // Text and groups go through the intern root of the scope when the context has one, inline otherwise
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IssueModel  {
            val index = buffer.readInt()
            val text = ctx.internRoots["InspectionResultsInternScope"].let { root ->
                if (root == null) buffer.readString()
                else {
                    // With a root present, an intern id always comes first, and an invalid id
                    // tells the reader that the plain string follows inline.
                    val internId = buffer.readInternId()
                    if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
                }
            }
            // The icon is written with writePolymorphic, so reading it through the serializer
            // registry lets a subtype of IconModel come back as that subtype.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val groups = buffer.readList {
                // The root is looked up for each element, so each group in the list takes either
                // the interned form or the inline form on its own.
                ctx.internRoots["InspectionResultsInternScope"].let { root ->
                    if (root == null) IssueGroupingObjectModel.read(ctx, buffer)
                    else {
                        val internId = buffer.readInternId()
                        if (internId.isValid) root.unIntern<IssueGroupingObjectModel>(internId) else IssueGroupingObjectModel.read(ctx, buffer)
                    }
                }
            }
            return IssueModel(index, text, icon, groups)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IssueModel)  {
            buffer.writeInt(value.index)
            // Writer and reader must agree on whether this root exists. Otherwise one side reads
            // an intern id where the other wrote raw string data, and every later field is
            // misread.
            val textRoot = ctx.internRoots["InspectionResultsInternScope"]
            if (textRoot == null) buffer.writeString(value.text)
            else {
                val internId = textRoot.intern(value.text)
                buffer.writeInternId(internId)
                // An invalid id means the text was not interned, so its full value follows,
                // matching the reader's fallback branch.
                if (!internId.isValid) buffer.writeString(value.text)
            }
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeList(value.groups) { group ->
                val root = ctx.internRoots["InspectionResultsInternScope"]
                if (root == null) IssueGroupingObjectModel.write(ctx, buffer, group)
                else {
                    val internId = root.intern(group)
                    buffer.writeInternId(internId)
                    if (!internId.isValid) IssueGroupingObjectModel.write(ctx, buffer, group)
                }
            }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as IssueModel
        
        if (index != other.index) return false
        if (text != other.text) return false
        if (icon != other.icon) return false
        if (groups != other.groups) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + index.hashCode()
        __r = __r*31 + text.hashCode()
        // A null icon adds 0. For example, index 1, text hash h, a null icon and group-list hash g
        // give ((31 + h)*31)*31 + g.
        __r = __r*31 + if (icon != null) icon!!.hashCode() else 0
        __r = __r*31 + groups.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("IssueModel (")
        printer.indent {
            print("index = "); index.print(printer); println()
            print("text = "); text.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("groups = "); groups.print(printer); println()
        }
        printer.print(")")
    }
}
