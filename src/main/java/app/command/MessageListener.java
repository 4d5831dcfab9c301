/*
 * Single callback that receives an int proto and a message string.
 */
package app.command;

public interface MessageListener
{
	void onMessage(int proto, String message);
}
