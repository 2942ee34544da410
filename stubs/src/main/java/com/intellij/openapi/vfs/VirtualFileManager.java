// Stand-in for the IDE platform's VirtualFileManager: the parts of a file URL (protocol://path), and the local file
// of a file URL.
package com.intellij.openapi.vfs;

public final class VirtualFileManager {
  private static final String PROTOCOL_DELIMITER = "://";
  private static final VirtualFileManager INSTANCE = new VirtualFileManager();

  public static VirtualFileManager getInstance() { return INSTANCE; }

  /** The file of a URL on this machine (file:// or a plain path), or null. */
  public VirtualFile findFileByUrl(String url) {
    String protocol = extractProtocol(url);
    if (protocol != null && !StandardFileSystems.FILE_PROTOCOL.equals(protocol)) return null;
    return LocalFileSystem.getInstance().findFileByNioFile(java.nio.file.Path.of(extractPath(url)));
  }

  /** The protocol of the URL, or null when it has none. */
  public static String extractProtocol(String url) {
    int index = url.indexOf(PROTOCOL_DELIMITER);
    return index < 0 ? null : url.substring(0, index);
  }

  public static String constructUrl(String protocol, String path) { return protocol + PROTOCOL_DELIMITER + path; }

  /** The URL without its protocol. */
  public static String extractPath(String url) {
    int index = url.indexOf(PROTOCOL_DELIMITER);
    return index < 0 ? url : url.substring(index + PROTOCOL_DELIMITER.length());
  }
}
