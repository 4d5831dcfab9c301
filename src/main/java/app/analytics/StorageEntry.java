package app.analytics;

import java.io.File;

import app.documents.FileReference;

/**
 * Pairs a FileReference with an optional plain File; file is set only when the entry stands for a
 * real filesystem path.
 */
public class StorageEntry {
	public final FileReference document;
	public File file;
	
	public StorageEntry(FileReference doc, File f) {
		document = doc;
		file = f;
	}
	
	/**
	 * Leaves file null, so children built from this entry also get no File.
	 */
	public StorageEntry(FileReference doc) {
		document = doc;
	}
	
	public StorageEntry(File file) {
		document = FileReference.fromFile(file);
		this.file = file;
	}
	
	public FileReference getDocument() {
		return document;
	}
	
	public File getFile() {
		return file;
	}

	public android.net.Uri getUri() {
		if (document == null) return null;
		return document.getUri();
	}

  /**
   * With no document there is nothing to delete, so this returns false.
   */
  public boolean delete() {
    if (document == null) return false;
    return document.delete();
  }

  public boolean exists() {
    return document != null && document.exists();
  }

  /**
   * Unlike delete and exists, this assumes document is not null.
   */
  public FileReference[] listChildren() {
    return document.listFiles();
  }

  /**
   * The child File is built only when this entry has a File, so tree-backed entries produce
   * children whose file is null.
   */
  public StorageEntry createChild(String mimeType, String filename) {
    File file = null;
    if (this.file != null) {
      file = new File(this.file, filename);
    }
    return new StorageEntry(document.createFile(mimeType, filename), file);
  }

  /**
   * Returns null when no child has this name, and never creates one.
   */
  public StorageEntry findChild(String filename) {
    FileReference doc = document.findFile(filename);
    if (doc == null) return null;
    File file = null;
    if (this.file != null) {
      file = new File(this.file, filename);
    }
    return new StorageEntry(doc, file);
  }
}
