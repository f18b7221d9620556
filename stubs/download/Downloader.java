package download;

/** Stand-in for the Vungle SDK's asset downloader; nothing is downloaded here. */
public class Downloader {
}
