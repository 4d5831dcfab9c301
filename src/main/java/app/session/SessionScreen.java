/*
 * Channel over a WatchSyncHandler that takes the manager's connectHelper as its BtConnection and
 * builds its Capability as a CommandChannel over that connection. start() registers a callback
 * that closes this channel when the result code is -1, and incoming data is dropped.
 */
package app.session;

import app.callback.CommandChannel;
import app.command.BtConnection;
import app.command.TransferTask;
import app.lookup3.WatchSyncHandler;

import app.io2.Callback;
import app.transport.Capability;

public final class SessionScreen extends ChannelBase {

	public final BtConnection store;

	public SessionScreen(WatchSyncHandler watchSyncHandler) {
		super(watchSyncHandler);
		this.store = watchSyncHandler.manager.connectHelper;
	}

	public final BtConnection getStore() {
		return store;
	}

	@Override
	public void start() {
		// The base start runs before this callback is added.
		super.start();

		addCallback(new Callback() {

			@Override
			public TransferTask getSource() {
				// Returns null, so the callback is not tied to any TransferTask.
				return null;
			}

			@Override
			public void send(int requestCode, int resultCode, String data) {
				if (resultCode == -1) {
					SessionScreen.this.close();
				}
			}
		});
	}

	@Override
	public void startRequest(TransferTask task) {
		super.startRequest(task);
	}

	@Override
	public void onData(byte[] data) {
	}

	@Override
	public Capability createCapability() {
		BtConnection store = getStore();
		return new CommandChannel(store);
	}
}
