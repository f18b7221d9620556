package network;

/** Stand-in for the Vungle SDK's API response: its HTTP status. */
public class ApiResponse {
    public final int code;

    public ApiResponse(int code) {
        this.code = code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
