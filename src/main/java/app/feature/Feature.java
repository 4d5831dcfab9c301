package app.feature;

import java.util.ArrayList;
import java.util.List;

import app.protocol.CallbackRouter;
import app.protocol.TlvMessage;
import messages.DeviceStatus;
import messages.LevelStatus;
import messages.ModeStatus;
import messages.ResponseItem;
import messages.ResponseListener;
import messages.ResponseMessage;

/**
 * A band feature reached through the session's message router: it listens under its module
 * name once registered, and sends its items as service messages of that module.
 */
public abstract class Feature implements ResponseListener {
    public final CallbackRouter hub;
    public final String module;

    public Feature(CallbackRouter hub, String module) {
        this.hub = hub;
        this.module = module;
    }

    public void register() {
        hub.registerListener(module, this);
    }

    public static Object find(CallbackRouter hub, String module) {
        return hub == null ? null : hub.handlers.get(module);
    }

    // Sends one item: the TLV body under the item kind, flag 1.
    public final boolean send(int kind, TlvMessage body) {
        ResponseItem item = new ResponseItem();
        item.kind = kind;
        item.flag = 1;
        item.data = body.toBytes();
        List<ResponseItem> items = new ArrayList<>();
        items.add(item);
        ResponseMessage message = new ResponseMessage();
        message.setItems(items);
        return hub.sendRequest(module, module, message);
    }

    @Override
    public void handleDeviceStatus(DeviceStatus deviceStatus) {
    }

    @Override
    public void handleLevelStatus(LevelStatus levelStatus) {
    }

    @Override
    public void handleModeStatus(ModeStatus modeStatus) {
    }

    @Override
    public void handleResponse(ResponseMessage responseMessage) {
    }
}
