package app.qrcode

import qrcolor.QrColors as ColorScheme
import app.logo.Logo
import app.render.Renderer
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Configuration for generating QR codes.
 */
class QrConfig {
    /** Logo of the QR code. */
    var logo: Logo? = null

    /** Scale factor, 0.4 by default. */
    var logoScale: Float = .4f

    /** Text content of the QR code. */
    var text: String = "Makes QR Codes Great Again."

    /** Size (width and height) of the QR code. */
    var size: Int = 600

    /** Margin around the QR code. */
    var margin: Int = 30

    /** Colors of the QR code. */
    var colorScheme: ColorScheme = ColorScheme()

    /** Invert the colors of the QR code. */
    var inverted: Boolean = false

    /** Error correction level to generate the QR code. */
    var errorLevel: ErrorCorrectionLevel = ErrorCorrectionLevel.M

    /** Renderer of the QR code; the previous one is released when it is replaced. */
    var renderer: Renderer? = null
        set(value) {
            // Release runs before the new value is stored, and assigning the same renderer again
            // releases it while keeping it as the current one.
            field?.release()
            field = value
        }

    /** Enabled flag, true by default. */
    var enabled: Boolean = true
}
