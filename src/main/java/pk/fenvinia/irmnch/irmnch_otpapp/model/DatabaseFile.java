/*
 * Holds a file's name, path and absolute path, each read and written through its own getter and
 * setter, with nothing keeping the three consistent.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.model;

/**
 * One exported database file as listed by ExportDatabaseActivity.
 */
public class DatabaseFile {
    /**
     * Package-private, so other classes in this package can also read or set the fields directly.
     */
    String FileName;
    String FilePath;
    String FileAbsolutePath;

    public String getFileAbsolutePath() {
        return FileAbsolutePath;
    }

    public String getFileName() {
        return FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFileAbsolutePath(String fileAbsolutePath) {
        FileAbsolutePath = fileAbsolutePath;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }
}
