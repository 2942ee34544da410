/*
 * Holds the startup windows reported when the app is ready and moves them over the rd protocol as
 * an array whose elements each pass through StartupWindow's own marshaller. Because the data class
 * wraps an array, equals and hashCode are overridden to compare contents rather than references.
 * Two text forms exist: print for the pretty printer and toString built on Arrays.toString.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.Arrays
import kotlin.collections.contentDeepEquals
import kotlin.collections.contentDeepHashCode
import kotlin.reflect.KClass

data class AppIsReady (
	val startupWindows: Array<StartupWindow>
) : IPrintable {
	//companion
	
	companion object : IMarshaller<AppIsReady> {
		override val _type: KClass<AppIsReady> = AppIsReady::class
		override val id: RdId get() = RdId(17390186261007787)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AppIsReady  {
			// Each element is read with StartupWindow.read, mirroring write below, so the two must
			// keep the same format.
			val startupWindows = buffer.readArray { StartupWindow.read(ctx, buffer) }
			return AppIsReady(startupWindows)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AppIsReady)  {
			buffer.writeArray(value.startupWindows) { v: StartupWindow -> StartupWindow.write(ctx, buffer, v) }
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as AppIsReady
		
		// Arrays compare by identity, so this deep content check is what makes two messages with
		// equal windows compare equal.
		if (!startupWindows.contentDeepEquals(other.startupWindows)) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int {
		var __r = 0
		// With one field this is 0*31 plus the deep content hash, which stays consistent with the
		// content-based equals.
		__r = __r*31 + startupWindows.contentDeepHashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("AppIsReady (")
		printer.indent {
			print("startupWindows = "); startupWindows.print(printer); println()
		}
		printer.print(")")
	}
	override fun toString(): String {
		// Element text comes from each StartupWindow's toString, not from the pretty printer used
		// by print.
		return "AppIsReady(startupWindows=${Arrays.toString(startupWindows)})"
	}
}
