package app.protocol;

/**
 * What DelegatingRouter can hand incoming frame bodies to (BufferCache gathers them).
 */
public interface MessageRouting {
}
