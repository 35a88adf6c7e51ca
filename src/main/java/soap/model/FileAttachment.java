package soap.model;

/** A file sent with a complaint, its bytes in base64. */
public class FileAttachment {
    public String fileName;
    public String fileBytes;
}
