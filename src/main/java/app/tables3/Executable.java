package app.tables3;

/**
 * Something the band sync can run: a request envelope or an action task. It declares no
 * members; the runner tells the kinds apart by their own types.
 */
public interface Executable {
}
