/*
 * Callbacks a channel listener implements: one for each status type, plus one for full response
 * messages.
 */
package messages;

public interface ResponseListener {
    void handleDeviceStatus(DeviceStatus deviceStatus);

    void handleLevelStatus(LevelStatus levelStatus);

    void handleModeStatus(ModeStatus modeStatus);

    void handleResponse(ResponseMessage responseMessage);
}
