/*
 * Upload body for the Google HTTP client that wraps an already-open stream with a length the
 * caller gives; the content type is null, and retrySupported returns false, so a failed request is
 * not resent from the consumed stream.
 */
package com.xiaomi.helper;

import com.google.api.client.http.AbstractInputStreamContent;

import java.io.InputStream;

public class StreamContent extends AbstractInputStreamContent{

   public final InputStream stream;
    public final int length;

    public StreamContent(InputStream stream, int length) {
        super(null);
        this.stream = stream;
        this.length = length;
    }

    @Override
    public boolean retrySupported() {
        return false;
    }

    @Override
    public InputStream getInputStream(){
        return stream;
    }

    @Override
    public long getLength() {
        return length;
    }
}
