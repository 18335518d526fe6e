/*
 * Serializable id and name pair shared by several pickers; toString returns only the name, while
 * callers read the id through getId.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 通用的 id/名称对（城市、车队、报备类型、改派类型等）
 */
public class CommonBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // 选择器按 toString() 显示列表项
    @Override
    public String toString() {
        // Returns null when name is unset, and string concatenation then shows the word null.
        return name;
    }
}
