/*
 * Lets backup code handle document trees and plain directories through one type. Child lookup and
 * creation pass the parent's File down by appending the child name, so entries under a files dir
 * keep a real path while entries under a tree keep null.
 */
package app.analytics;

import java.io.File;

import androidx.documentfile.provider.DocumentFile;

/**
 * Pairs a DocumentFile with an optional plain File; file is set only when the entry stands for a
 * real filesystem path.
 */
public class StorageEntry {
	public final DocumentFile document;
	public File file;
	
	public StorageEntry(DocumentFile doc, File f) {
		document = doc;
		file = f;
	}
	
	/**
	 * file stays null; used for entries inside a document tree.
	 */
	public StorageEntry(DocumentFile doc) {
		document = doc;
	}
	
	public StorageEntry(File file) {
		document = DocumentFile.fromFile(file);
		this.file = file;
	}
	
	public DocumentFile getDocument() {
		return document;
	}
	
	public File getFile() {
		return file;
	}

	public android.net.Uri getUri() {
		if (document == null) return null;
		return document.getUri();
	}

  public boolean delete() {
    if (document == null) return false;
    return document.delete();
  }

  public boolean exists() {
    return document != null && document.exists();
  }

  public boolean isFile() {
    return document != null && document.isFile();
  }

  /**
   * Unlike exists and delete, this does not check document for null.
   */
  public DocumentFile[] listChildren() {
    return document.listFiles();
  }

  public StorageEntry createChild(String mimeType, String filename) {
    File file = null;
    if (this.file != null) {
      file = new File(this.file, filename);
    }
    // createFile may return null, which gives an entry whose exists() is false.
    return new StorageEntry(document.createFile(mimeType, filename), file);
  }

  public StorageEntry findChild(String filename) {
    DocumentFile doc = document.findFile(filename);
    // Null when no child has that name.
    if (doc == null) return null;
    File file = null;
    if (this.file != null) {
      file = new File(this.file, filename);
    }
    return new StorageEntry(doc, file);
  }
}
