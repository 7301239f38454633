package com.galdator.gymworkout.backupRestore;

/**
 * One backup row. path is the zip's absolute path for a local backup and the Drive file id for a
 * Drive backup; timestamp is the modification time in milliseconds, used for sorting.
 */
public class RestoreRowModel {
    private String title;
    private String path;
    private String dateModified;
    private String size;
    private long timestamp;

    public RestoreRowModel() {
    }

    public RestoreRowModel(String title, String path, String dateModified, String size, long timestamp) {
        this.title = title;
        this.path = path;
        this.dateModified = dateModified;
        this.size = size;
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
