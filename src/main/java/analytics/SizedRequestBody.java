package analytics;

import com.vungle.warren.VungleApiClient;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;

/**
 * Wraps a request body, reporting the length held in source while keeping the delegate's content
 * type.
 */
public class SizedRequestBody extends RequestBody {
    public final RequestBody delegate;

    public final Buffer source;

    public SizedRequestBody(VungleApiClient.GzipRequestInterceptor bodyPart, RequestBody delegate, Buffer source) {
        this.delegate = delegate;
        this.source = source;
    }

    // Length of the buffered body.
    @Override
    public long contentLength() {
        return this.source.size();
    }

    // Same content type as the wrapped body.
    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    // Writes the buffered bytes to the sink.
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        ByteString body = this.source.snapshot();
        sink.write(body);
    }
}
