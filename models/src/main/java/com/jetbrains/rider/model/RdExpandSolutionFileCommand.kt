/*
 * Holds a command made of a name, a location and two lists of file paths, and moves it through an
 * rd protocol buffer. The companion object is the marshaller: write emits the fields in a fixed
 * order and read consumes them in that same order, so the two must change together or every later
 * field is misread. Each list goes out as an int count followed by that many strings. print
 * renders the same four fields through a PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdExpandSolutionFileCommand (
    val name: String,
    val location: String,
    val projectFiles: List<String>,
    val solutionFiles: List<String>
) : IPrintable {
    
    companion object : IMarshaller<RdExpandSolutionFileCommand> {
        override val _type: KClass<RdExpandSolutionFileCommand> = RdExpandSolutionFileCommand::class
        /**
         * The id is rebuilt from the same fixed constant on each access, so every read of it
         * yields an equal value.
         */
        override val id: RdId get() = RdId(5336589877964628951)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExpandSolutionFileCommand {
            val name = buffer.readString()
            val location = buffer.readString()
            val projectFiles = let {
                // A negative count is rejected before any element is read; a count of 0 gives the
                // range 1..0, which is empty, so the loop reads nothing and the list stays empty.
                val _size_ = buffer.readInt()
                if (_size_ < 0) throw NullPointerException("Length of array is negative: ${_size_}")
                val _elements_ = ArrayList<String>(_size_)
                for (__index__ in 1.._size_) {
                    _elements_.add(buffer.readString())
                }
                
                _elements_
            }
            val solutionFiles = let {
                val _size_ = buffer.readInt()
                if (_size_ < 0) throw NullPointerException("Length of array is negative: ${_size_}")
                val _elements_ = ArrayList<String>(_size_)
                for (__index__ in 1.._size_) {
                    _elements_.add(buffer.readString())
                }
                
                _elements_
            }
            return RdExpandSolutionFileCommand(name, location, projectFiles, solutionFiles)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExpandSolutionFileCommand)  {
            buffer.writeString(value.name)
            buffer.writeString(value.location)
            // Count first, then elements: read expects the size int right before the strings, so
            // two paths go out as 2, path, path.
            buffer.writeInt(value.projectFiles.size)
            for (_element_ in value.projectFiles) {
                buffer.writeString(_element_)
            }
            
            buffer.writeInt(value.solutionFiles.size)
            for (_element_ in value.solutionFiles) {
                buffer.writeString(_element_)
            }
            
        }
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdExpandSolutionFileCommand (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("projectFiles = "); projectFiles.print(printer); println()
            print("solutionFiles = "); solutionFiles.print(printer); println()
        }
        printer.print(")")
    }
}
