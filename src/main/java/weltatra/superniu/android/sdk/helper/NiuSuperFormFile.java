/*
 * Carries one file for a multipart upload. The constructor stores the byte array as given, without
 * copying. Only fileName, data and type have getters, so mimeType and contentType cannot be read
 * from outside.
 */
package weltatra.superniu.android.sdk.helper;

/**
 * multipart 上传的一个文件：表单名、数据和类型
 */
public class NiuSuperFormFile {

    private String fileName;
    private byte[] data;
    private String mimeType;
    private String type;
    private String contentType;

    public NiuSuperFormFile(String fileName, byte[] data, String mimeType, String type, String contentType) {
        this.fileName = fileName;
        this.data = data;
        this.mimeType = mimeType;
        this.type = type;
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getData() {
        return data;
    }

    public String getType() {
        return type;
    }
}
