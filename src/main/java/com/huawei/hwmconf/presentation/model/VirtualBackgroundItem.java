/*
 * A mutable entry of the background list. type holds a VirtualBackgroundType code, name is the
 * label, and path points to the picture file that is applied for image backgrounds.
 */
package com.huawei.hwmconf.presentation.model;

// One entry of the virtual background list: its kind, name, picture file and built-in image.
public class VirtualBackgroundItem {
    /**
     * Compared with VirtualBackgroundType codes: 0 means none, 1 blur, and anything higher is
     * applied as an image from path.
     */
    private int type;
    private String name;
    private String path;
    private int id;

    public VirtualBackgroundItem(int type, String name, String path, int id) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
