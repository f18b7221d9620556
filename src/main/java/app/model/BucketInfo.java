/*
 * No constructor, so every field starts null or 0 until a caller fills it.
 */
package app.model;

/**
 * A media album: its id and name, how many items it holds, the path of its first item and its
 * cover.
 */
public class BucketInfo {
    public String bucketId;
    public String bucketName;
    public int count;
    public String imagePath;
    public String thumbnail;
}
