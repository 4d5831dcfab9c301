// Stand-in for the camera library Fotoapparat (io.fotoapparat), which no registry serves: its camera
// error listener, under the name the callers use: a(exception) hears of a camera error.
package gh;

public interface a_2 {
    void a(ih.a_2 exception);
}
