package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class GroupedSearchableKeywords (
    val keywords: List<Group>
) : SearchableKeywords() {
    
    companion object : IMarshaller<GroupedSearchableKeywords> {
        override val _type: KClass<GroupedSearchableKeywords> = GroupedSearchableKeywords::class
        /**
         * A fixed id for this subtype's marshaller, separate from Group's.
         */
        override val id: RdId get() = RdId(-7747104740590840841)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GroupedSearchableKeywords  {
            // Elements are decoded by Group's marshaller, so a change to Group's layout changes
            // this list's layout too.
            val keywords = buffer.readList { Group.read(ctx, buffer) }
            return GroupedSearchableKeywords(keywords)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GroupedSearchableKeywords)  {
            buffer.writeList(value.keywords) { v -> Group.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact same runtime class can compare equal, so an instance of a subclass with
        // identical keywords is unequal.
        if (other == null || other::class != this::class) return false
        
        other as GroupedSearchableKeywords
        
        if (keywords != other.keywords) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // With a single field the result is 0*31 + keywords.hashCode(), which is just the list's
        // hash; an empty list gives 1.
        var __r = 0
        __r = __r*31 + keywords.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GroupedSearchableKeywords (")
        printer.indent {
            print("keywords = "); keywords.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter()
        // singleLine puts the indented output of print onto one line, so toString stays compact.
        printer.singleLine()
        print(printer)
        return printer.toString()
    }
}
