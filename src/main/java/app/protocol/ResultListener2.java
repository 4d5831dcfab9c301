/*
 * Callback for status, record and completion events, each with a status code.
 */
package app.protocol;

public interface ResultListener2 {
  void onStatus(int status_code, String status);
  void onRecord(int status_code, String record,String record2);
  void onComplete(int status_code, String status);
}
