/*
 * Adds the loaded package bytes and a file name to the PackageInfo2 contract.
 */
package app.tables5;

public interface PackageFile extends PackageInfo2 {
    byte[] getData();

    String getFileName();
}
