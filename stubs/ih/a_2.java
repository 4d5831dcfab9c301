// Stand-in for the camera library Fotoapparat (io.fotoapparat), which no registry serves: its camera
// exception, under the name the callers use.
package ih;

public class a_2 extends RuntimeException {
    public a_2(String message) {
        super(message);
    }

    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
