package com.peltezo.vidalhealth.Common.model;

/**
 * A file the user picked for upload: its name, extension (from the MIME type) and path.
 */
public class FileSelectionModel {
    public String fileName;
    public String extension;
    public String filePath;

    public FileSelectionModel(String fileName, String extension, String filePath) {
        this.fileName = fileName;
        this.extension = extension;
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getExtension() {
        return extension;
    }
}
