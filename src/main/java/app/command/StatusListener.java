/*
 * Per-device callbacks, keyed by MAC, for status and for progress against a maximum.
 */
package app.command;

public interface StatusListener
{
	void onStatusChanged(String deviceMac, int status);
	void onProgressChanged(String deviceMac, int progress, int progressMax);
}
