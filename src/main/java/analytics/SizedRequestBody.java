package analytics;

import com.vungle.warren.VungleApiClient;

import java.io.IOException;

/**
 * Wraps a request body, reporting the length held in source while keeping the delegate's content
 * type.
 */
public class SizedRequestBody extends of.c0_2 {
    public final of.c0_2 delegate;

    public final yf.e_2 source;

    public SizedRequestBody(VungleApiClient.c_2 bodyPart, of.c0_2 delegate, yf.e_2 source) {
        this.delegate = delegate;
        this.source = source;
    }

    // Length of the buffered body.
    @Override
    public long a() {
        return this.source.d;
    }

    // Same content type as the wrapped body.
    @Override
    public of.w_2 b() {
        return this.delegate.b();
    }

    // Writes the buffered bytes to the sink.
    @Override
    public void c(yf.f_2 sink) throws IOException {
        yf.h_2 body = this.source.Z();
        // This cast assumes the sink is a yf.t_2. Any other sink type throws ClassCastException.
        yf.t_2 bufferedSink = (yf.t_2)sink;
        bufferedSink.c(body);
    }
}
