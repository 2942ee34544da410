// The stand-in hosts that start.sh runs beside the launcher as programs of their own (the product list, the
// dev-environment service) share how such a program hands on its address and when it ends.
package remotedev.standin

import java.nio.file.Files
import java.nio.file.Path
import kotlin.system.exitProcess

/**
 * Prints [url] and writes it to the file of `--url-file <file>`; then, with `--parent <pid>`, ends this program when that
 * process exits, else runs until it is ended.
 */
fun serveUntilParentExits(args: Array<String>, url: String) {
  args.indexOf("--url-file").takeIf { it >= 0 }?.let { Files.writeString(Path.of(args[it + 1]), url) }
  println(url)
  val parent = args.indexOf("--parent").takeIf { it >= 0 }?.let { ProcessHandle.of(args[it + 1].toLong()).orElse(null) }
  if (parent != null) {
    parent.onExit().join()
    exitProcess(0)
  }
  Thread.currentThread().join()
}
