package network;

import java.io.IOException;

/** Stand-in for the Vungle SDK's API request. */
public interface ApiCall {
    ApiResponse execute() throws IOException;
}
