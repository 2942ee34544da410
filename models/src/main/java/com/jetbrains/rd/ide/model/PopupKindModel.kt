/*
 * Describes which kind of popup an action UI is, using two flags, and carries its own rd
 * marshaller that writes mainMenu then searchPopup and reads them back in that order. Equality,
 * hashing and printing use the same two flags, and toString reuses print on a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class PopupKindModel (
    val mainMenu: Boolean,
    val searchPopup: Boolean
) : ActionUiKindModel() {
    //companion
    
    companion object : IMarshaller<PopupKindModel> {
        override val _type: KClass<PopupKindModel> = PopupKindModel::class
        /**
         * A fixed id returned on each access, which the framework uses to pick this marshaller for
         * incoming data.
         */
        override val id: RdId get() = RdId(8111490505632795548L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PopupKindModel  {
            // Read order must match write: mainMenu first, then searchPopup, or the two flags
            // swap.
            val mainMenu = buffer.readBool()
            val searchPopup = buffer.readBool()
            return PopupKindModel(mainMenu, searchPopup)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PopupKindModel)  {
            buffer.writeBool(value.mainMenu)
            buffer.writeBool(value.searchPopup)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only the exact class matches, so another ActionUiKindModel subtype with the same flags
        // is never equal.
        if (other == null || other::class != this::class) return false
        
        other as PopupKindModel
        
        if (mainMenu != other.mainMenu) return false
        if (searchPopup != other.searchPopup) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Boolean hashes are 1231 for true and 1237 for false, so mainMenu = true, searchPopup =
        // false gives 1231*31 + 1237 = 39398.
        __r = __r*31 + mainMenu.hashCode()
        __r = __r*31 + searchPopup.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PopupKindModel (")
        printer.indent {
            print("mainMenu = "); mainMenu.print(printer); println()
            print("searchPopup = "); searchPopup.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        // singleLine keeps the indent block of print on one line, so toString yields a compact
        // string.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
