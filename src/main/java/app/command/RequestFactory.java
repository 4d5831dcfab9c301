/*
 * Builds a named request entry of type 0 whose payload envelope carries the same name and the id.
 */
package app.command;

import app.proto3.Envelope;

public class RequestFactory {
    public static final Envelope.Entry newRequest(String arg, long argId) {
        Envelope.Entry request = new Envelope.Entry();
        request.name = arg;
        request.type = 0;
        request.payload = newPayload(arg, argId);
        return request;
    }

    public static final Envelope newPayload(String arg, long argId) {
        Envelope content = new Envelope();
        content.name = arg;
        // The cast keeps the low 32 bits, so 4294967301 becomes 5.
        content.id = (int) argId;
        return content;
    }
}
