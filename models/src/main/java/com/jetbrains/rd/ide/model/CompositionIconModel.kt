/*
 * Holds an icon made of a list of IconModel sub-nodes plus two integer lists, and turns it into
 * bytes on an rd buffer and back. The companion marshaller writes each list as an Int count
 * followed by its elements. Sub-nodes go through the polymorphic serializer so each keeps its
 * concrete IconModel subtype, while shifts are raw Ints. read must consume the lists in the same
 * order write emits them: subNodes, vShifts, hShifts. Equality, hashing and printing all work
 * field by field over the three lists.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The three lists are independent: nothing here checks that vShifts or hShifts have the same
 * length as subNodes.
 */
class CompositionIconModel (
    val subNodes: List<IconModel>,
    val vShifts: List<Int>,
    val hShifts: List<Int>
) : IconModel()
{
    
    companion object : IMarshaller<CompositionIconModel> {
        override val _type: KClass<CompositionIconModel> = CompositionIconModel::class
        /**
         * Fixed id under which the serializer registry finds this marshaller, so it must stay the
         * same on both ends of a connection.
         */
        override val id get() = RdId(-6042521248467946407)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompositionIconModel  {
            val subNodes =  run {
			val len = buffer.readInt()
			// A negative count means the buffer is malformed, so the read stops before allocating;
			// a count of zero yields an empty list.
			if (len < 0) throw NullPointerException("Length of array is negative: $len")
			val _result = ArrayList<IconModel>(len)
			for (i in 1..len)  {
				// IconModel's companion is passed as the abstract declaration for the element
				// type, because each sub-node may be any IconModel subtype.
				val v = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
				_result.add(v)
			}
			_result
		}
            
            val vShifts =  run {
			val len = buffer.readInt()
			if (len < 0) throw NullPointerException("Length of array is negative: $len")
			val _result = ArrayList<Int>(len)
			for (i in 1..len)  {
				val v = buffer.readInt()
				_result.add(v)
			}
			_result
		}
            
            val hShifts =  run {
			val len = buffer.readInt()
			if (len < 0) throw NullPointerException("Length of array is negative: $len")
			val _result = ArrayList<Int>(len)
			for (i in 1..len)  {
				val v = buffer.readInt()
				_result.add(v)
			}
			_result
		}
            return CompositionIconModel(subNodes, vShifts, hShifts)
        }
        
        /**
         * The field order here must mirror read exactly, since the format has no field names, only
         * counts and values in sequence.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompositionIconModel)  {
            buffer.writeInt(value.subNodes.size)
			for (_v0 in value.subNodes)  {
				ctx.serializers.writePolymorphic(ctx, buffer, _v0)
			}
            buffer.writeInt(value.vShifts.size)
			for (_v0 in value.vShifts)  {
				buffer.writeInt(_v0)
			}
            buffer.writeInt(value.hShifts.size)
			for (_v0 in value.hShifts)  {
				buffer.writeInt(_v0)
			}
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CompositionIconModel
        
        if (subNodes != other.subNodes) return false
        if (vShifts != other.vShifts) return false
        if (hShifts != other.hShifts) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // For list hashes a, b and c the result is (a*31 + b)*31 + c, so swapping two lists
        // usually changes the hash.
        __r = __r*31 + subNodes.hashCode()
        __r = __r*31 + vShifts.hashCode()
        __r = __r*31 + hShifts.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CompositionIconModel (")
        printer.indent {
            print("subNodes = "); subNodes.print(printer); println()
            print("vShifts = "); vShifts.print(printer); println()
            print("hShifts = "); hShifts.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Uses single-line mode so the indented print output collapses onto one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
