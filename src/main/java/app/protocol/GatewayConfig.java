package app.protocol;

/**
 * The settings a SyncGateway may be built with. The shared gateway is built without any (null),
 * and the gateway reads none of them.
 */
public class GatewayConfig {
}
