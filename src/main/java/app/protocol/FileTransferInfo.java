/*
 * Gson-mapped record of a file transfer between packages: the file's path, name, type and SHA-256
 * result, plus the source and destination package names and certificates. Each field is bound to a
 * JSON key by @SerializedName, so renaming a Java field leaves the JSON unchanged, while changing
 * an annotation value changes it. Only description and filePath have getters; the other fields are
 * written through setters or by Gson.
 */
package app.protocol;

import com.google.gson.annotations.SerializedName;

public class FileTransferInfo
{
  @SerializedName("description")
  private String description;
  @SerializedName("destinationCertificate")
  private String destinationCertificate;
  @SerializedName("destinationPackageName")
  private String destinationPackageName;
  @SerializedName("filePath")
  private String filePath;
  @SerializedName("fileType")
  private int fileType;
  @SerializedName("identify")
  private String identify;
  @SerializedName("sha256Result")
  private String sha256Result;
  @SerializedName("sourceCertificate")
  private String sourceCertificate;
  @SerializedName("sourcePackageName")
  private String sourcePackageName;
  /**
   * Defaults to an empty string rather than null, so when Gson builds the object through the
   * implicit no-argument constructor and the key is absent, the field stays empty.
   */
  @SerializedName("fileName")
  private String fileName = "";
  /**
   * Stored in the Java field inQueue but read and written under the JSON key isInTheQueue; it
   * defaults to false and has no accessor.
   */
  @SerializedName("isInTheQueue")
  private boolean inQueue = false;

  public String getDescription()
  {
    return description;
  }

  public String getFilePath() {
    return filePath;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDestinationCertificate(String destinationCertificate) {
    this.destinationCertificate = destinationCertificate;
  }

  public void setDestinationPackageName(String destinationPackageName) {
    this.destinationPackageName = destinationPackageName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public void setFileType(int fileType) {
    this.fileType = fileType;
  }

  public void setSha256Result(String sha256Result) {
    this.sha256Result = sha256Result;
  }

  public void setSourceCertificate(String sourceCertificate) {
    this.sourceCertificate = sourceCertificate;
  }

  public void setSourcePackageName(String sourcePackageName)
  {
    this.sourcePackageName = sourcePackageName;
  }
}
