/*
 * Holds a TransferState, a Step and a VarargsCallback together in public, non-final fields that
 * the constructor fills.
 */
package app.command;

public class ServiceBundle
{
	public TransferState primary;
	public Step secondary;
	public VarargsCallback tertiary;

	public ServiceBundle(TransferState primary, Step secondary,
                         VarargsCallback tertiary)
	{
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}
}
