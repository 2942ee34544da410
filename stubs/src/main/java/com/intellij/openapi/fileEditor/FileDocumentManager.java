// Stand-in for the IDE platform's FileDocumentManager: one document per file, made from the file's text on first
// request and remembered (weakly) both ways; saving writes the documents' text back to their files.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;

public class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new FileDocumentManager();
  private final Map<VirtualFile, Document> myDocuments = new WeakHashMap<>();
  private final Map<Document, VirtualFile> myFiles = new WeakHashMap<>();

  public static FileDocumentManager getInstance() { return INSTANCE; }

  /** The file's document, or null when the file cannot be read as text. */
  public synchronized Document getDocument(VirtualFile file) {
    Document document = myDocuments.get(file);
    if (document != null) return document;
    String text;
    try {
      // Read as UTF-8 with line separators kept, while the platform decodes by the file's charset
      // and turns separators into \n.
      text = Files.readString(file.toNioPath());
    }
    catch (IOException | RuntimeException e) {
      return null;
    }
    document = new DocumentImpl(text);
    myDocuments.put(file, document);
    myFiles.put(document, file);
    return document;
  }

  public synchronized VirtualFile getFile(Document document) { return myFiles.get(document); }

  /** Whether the document may be written: it may when it is writable. */
  public WriteAccessStatus requestWritingStatus(Document document, com.intellij.openapi.project.Project project) {
    return new WriteAccessStatus(document.isWritable());
  }

  public static final class WriteAccessStatus {
    private final boolean writeAccess;

    public WriteAccessStatus(boolean writeAccess) { this.writeAccess = writeAccess; }

    public boolean hasWriteAccess() { return writeAccess; }
  }

  /** Writes the text of every document made here back to its file. */
  public synchronized void saveAllDocuments() {
    for (Map.Entry<Document, VirtualFile> entry : myFiles.entrySet()) {
      try {
        Files.writeString(entry.getValue().toNioPath(), entry.getKey().getText());
      }
      catch (IOException e) {
        throw new RuntimeException("Cannot save " + entry.getValue(), e);
      }
    }
  }
}
