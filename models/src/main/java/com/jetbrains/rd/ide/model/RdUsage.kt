/*
 * Carries one usage through the rd framework: its text, access flags, start and end offsets,
 * optional file id, icon and reference type, its groups, a generated flag, and a rich-text
 * displayName. Every field except displayName is passed up to RdUsageBase, and this class adds
 * displayName. The companion marshaller writes the fields in a fixed order and read consumes them
 * in that same order. displayName comes last on the wire but first in the constructor. The text
 * may be interned when the serialization context holds a "UsagesInternScope" root.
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
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","EqualsOrHashCode","LocalVariableName","RedundantVisibilityModifier","RedundantUnitReturnType","RemoveRedundantBackticks")
class RdUsage (
    val displayName: RichTextModel,
    index: Int,
    text: String,
    isAccessedForReading: Boolean,
    isAccessedForWriting: Boolean,
    startOffset: Int,
    endOffset: Int,
    fileId: RdDocumentId?,
    icon: IconModel?,
    groups: List<RdUsageGroup>,
    referenceType: RdUsageReferenceType?,
    isGenerated: Boolean
)  : RdUsageBase(
        index,
    text,
    isAccessedForReading,
    isAccessedForWriting,
    startOffset,
    endOffset,
    fileId,
    icon,
    groups,
    referenceType,
    isGenerated
) {
    //companion
    
    companion object : IMarshaller<RdUsage> {
        override val _type: KClass<RdUsage> = RdUsage::class
        
        override val id: RdId get() = RdId(598459906812L)
        
        
        /**
         * Reads the fields in exactly the order write emits them; adding or reordering a field in
         * one method without the other shifts every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsage  {
            val index = buffer.readInt()
            // When the context has a "UsagesInternScope" root, an intern id comes first: a valid
            // id is resolved through unIntern to a string sent earlier, and an invalid one means
            // the string follows inline. Without that root only a plain string is read, so both
            // sides need the same intern roots or the stream falls out of step.
            val text =
            
            if (ctx.internRoots.containsKey("UsagesInternScope")) {
              val internRoot = ctx.internRoots.getValue("UsagesInternScope")
                  val internId = buffer.readInternId()
                      if (internId.isValid) internRoot.unIntern(internId) as String
                      else buffer.readString()
            } else {buffer.readString()}
             
            val isAccessedForReading = buffer.readBool()
            val isAccessedForWriting = buffer.readBool()
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            // readNullable consumes the null marker first, and the value itself is read
            // polymorphically, so any subtype registered in ctx.serializers can arrive here.
            val fileId = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId) }
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val groups = buffer.readList { com.jetbrains.rd.ide.model.RdUsageGroup.read(ctx, buffer) }
            val referenceType = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdUsageReferenceType) }
            val isGenerated = buffer.readBool()
            // displayName is read last to match write, even though the constructor takes it first.
            val displayName = RichTextModel.read(ctx, buffer)
            return RdUsage(displayName, index, text, isAccessedForReading, isAccessedForWriting, startOffset, endOffset, fileId, icon, groups, referenceType, isGenerated)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsage)  {
            buffer.writeInt(value.index)
            // The run block keeps _name and the intern root local to the text field's encoding.
            run { 
val _name = value.text
if (ctx.internRoots.containsKey("UsagesInternScope")) {
  val internRoot = ctx.internRoots.getValue("UsagesInternScope")
  // Interning yields an id that is always written; only when the id is invalid does the string
  // follow, which is the case read falls back to.
  val internId = internRoot.intern(_name)
  buffer.writeInternId(internId)
  if (!internId.isValid) {buffer.writeString(_name)}
} else {
  buffer.writeString(_name)
}
}
            buffer.writeBool(value.isAccessedForReading)
            buffer.writeBool(value.isAccessedForWriting)
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            // Nullable fields are written through writePolymorphic so the reader can rebuild the
            // concrete subtype.
            buffer.writeNullable(value.fileId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeList(value.groups) { com.jetbrains.rd.ide.model.RdUsageGroup.write(ctx, buffer, it) }
            buffer.writeNullable(value.referenceType) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.isGenerated)
            // Written last, after all base fields, to match the position read expects.
            RichTextModel.write(ctx, buffer, value.displayName)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        // Compares exact runtime classes, so an instance of another class never equals an RdUsage
        // even when the fields match.
        if (other == null || other::class != this::class) return false
        
        other as RdUsage
        
        // Checks all twelve fields, both the inherited ones and displayName.
        if (displayName != other.displayName) return false
        if (index != other.index) return false
        if (text != other.text) return false
        if (isAccessedForReading != other.isAccessedForReading) return false
        if (isAccessedForWriting != other.isAccessedForWriting) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        if (fileId != other.fileId) return false
        if (icon != other.icon) return false
        if (groups != other.groups) return false
        if (referenceType != other.referenceType) return false
        if (isGenerated != other.isGenerated) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + displayName.hashCode()
        __r = __r*31 + index.hashCode()
        __r = __r*31 + text.hashCode()
        __r = __r*31 + isAccessedForReading.hashCode()
        __r = __r*31 + isAccessedForWriting.hashCode()
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        // A null fileId, icon or referenceType adds 0 before the next multiply by 31, so the null
        // fields still move later fields' positions in the fold.
        __r = __r*31 + if (fileId != null) fileId.hashCode() else 0
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        __r = __r*31 + groups.hashCode()
        __r = __r*31 + if (referenceType != null) referenceType.hashCode() else 0
        __r = __r*31 + isGenerated.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each field on its own indented line between "RdUsage (" and ")".
        printer.println("RdUsage (")
        printer.indent {
            print("displayName = "); displayName.print(printer); println()
            print("index = "); index.print(printer); println()
            print("text = "); text.print(printer); println()
            print("isAccessedForReading = "); isAccessedForReading.print(printer); println()
            print("isAccessedForWriting = "); isAccessedForWriting.print(printer); println()
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("fileId = "); fileId.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("groups = "); groups.print(printer); println()
            print("referenceType = "); referenceType.print(printer); println()
            print("isGenerated = "); isGenerated.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // Reuses print with a single-line printer, so toString shows the same fields as print, on
        // one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
