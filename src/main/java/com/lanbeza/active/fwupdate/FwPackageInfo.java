package com.lanbeza.active.fwupdate;

import java.io.Serializable;

/**
 * One part of a firmware package as it is sent to the device: the local file, the upload content
 * type (SampleGattAttributes.SEND_FILE_TYPE_FW_*, 3 to 8), the short name the device knows the
 * part by in the package-info command (53) and the file size in bytes. Serializable, because it
 * travels to BleService in an Intent extra.
 */
public class FwPackageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fileName;
    public int contentType;
    public String iniName;
    public int size;

    public FwPackageInfo(String fileName, int contentType, String iniName, int size) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.iniName = iniName;
        this.size = size;
    }

    public String getFileName() {
        return fileName;
    }

    public int getContentType() {
        return contentType;
    }

    public String getIniName() {
        return iniName;
    }

    public int getSize() {
        return size;
    }
}
