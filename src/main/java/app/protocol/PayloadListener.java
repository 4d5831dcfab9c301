/*
 * Callback that receives a PayloadSource through onPayload.
 */
package app.protocol;

public interface PayloadListener {
	void onPayload(PayloadSource load);
}
