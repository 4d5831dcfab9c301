package app.wearable2;

/**
 * The screen families the notification and navigation images are made for; Undefined for a
 * band whose images need no key.
 */
public enum DeviceModel {
    Undefined,
    MiBand7Pro,
    MiBand8,
    MiBand8Pro,
    MiBand9,
    MiBand10,
    RedmiWatch2Lite,
    RedmiWatch3,
    RedmiWatch3Active,
    RedmiWatch4,
    MiWatchS3,
    Gen1,
    Gen2,
    Gen3
}
